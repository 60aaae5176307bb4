package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable

/**
 * Records one passive liveness attempt, referring to images by name instead of embedding them.
 */
@Serializable
class FaceLivenessDetailsDebugData(
    val fullImageName: String,
    val croppedImageName: String,
    val facePassiveLivenessScore: FacePassiveLivenessScore,
    val duration: Long
)
