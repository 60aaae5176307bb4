package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable

/**
 * The default list is mutable so detection details can be appended after construction.
 */
@Serializable
class FaceDetectionDebugData(
    val modelName: String,
    val detectionDetailsData: MutableList<FaceDetectionDetailsDebugData> = ArrayList()
)
