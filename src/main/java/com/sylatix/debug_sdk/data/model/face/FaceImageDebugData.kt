package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable

/**
 * The list starts empty and is mutable, so entries can be appended later.
 */
@Serializable
internal class FaceImageDebugData(
    val modelName: String,
    val detectionDetailsData: MutableList<FaceImageDetailsDebugData> = arrayListOf()
)
