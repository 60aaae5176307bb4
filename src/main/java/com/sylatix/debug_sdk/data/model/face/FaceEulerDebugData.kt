package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable

/**
 * Each angle is nullable, so an unavailable angle serializes as null.
 */
@Serializable
internal class FaceEulerDebugData(
    val eulerZ: Float?,
    val eulerY: Float?,
    val eulerX: Float?
)
