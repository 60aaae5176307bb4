package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable

/**
 * All five points are required, and DebugPoint must be serializable to compile.
 */
@Serializable
internal class FaceLandmarksDebugData(
    val leftEye: DebugPoint,
    val rightEye: DebugPoint,
    val nose: DebugPoint,
    val leftMouth: DebugPoint,
    val rightMouth: DebugPoint
)
