package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable

/**
 * No field has a default, so all five are required when decoding.
 */
@Serializable
internal class FaceImageDetailsDebugData(
    val imageName: String,
    val faceImageSize: FaceImageSize,
    val faceEuler: FaceEulerDebugData,
    val faceBoundingBox: FaceBoundingBoxDebugData,
    val imageQuality: FaceImageQualityDebugData
)
