package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable

/**
 * Width and height are unchecked, so zero or negative sizes pass through.
 */
@Serializable
internal class FaceImageSize(
    val width: Int,
    val height: Int
)
