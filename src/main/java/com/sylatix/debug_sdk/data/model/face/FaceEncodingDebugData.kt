package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable

/**
 * normalizedTemplate defaults to null and is a var, so it can be filled in later.
 */
@Serializable
class FaceEncodingDebugData(
    val modelName: String,
    var normalizedTemplate: DoubleArray? = null,
    val encodingDetailsData: MutableList<FaceEncodingDetailsDebugData> = ArrayList()
)
