package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable

/**
 * No property has a default, so all three keys are required when decoding.
 */
@Serializable
class FaceEncodingDetailsDebugData(
    val imageName: String,
    val encoding: FloatArray,
    val duration: Long
)
