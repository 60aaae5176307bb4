package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable

/**
 * Lists every rejection reason as text, so one image can carry several.
 */
@Serializable
class FaceRejectedImageDebugData(
    val imageName: String,
    val faceImageSize: FaceImageSize,
    val faceEuler: FaceEulerDebugData,
    val imageQuality: FaceImageQualityDebugData,
    val rejectionReasons: List<String>
)
