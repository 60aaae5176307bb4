package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key must be present when decoding.
 */
@Serializable
class FaceDetectionDetailsDebugData(
    val imageUuid: String,
    val faceBoundingBox: FaceBoundingBoxDebugData,
    val faceLandmarks: FaceLandmarksDebugData,
    val score: Float,
    val duration: Long,
)
