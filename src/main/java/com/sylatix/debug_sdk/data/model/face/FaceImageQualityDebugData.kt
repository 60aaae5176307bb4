package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable

/**
 * Sharpness is a Double while frontality is a Float; keep both types when decoding.
 */
@Serializable
internal class FaceImageQualityDebugData(
    val faceFrontality: Float,
    val exposure: FaceImageExposure,
    val sharpness: Double,
    val faceWidth: Int
)
