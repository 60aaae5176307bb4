package com.sylatix.debug_sdk.data.model.face

import kotlinx.serialization.Serializable

/**
 * No range is enforced, so the percentages are stored exactly as given.
 */
@Serializable
internal class FaceImageExposure(
    val percentLow: Float,
    val percentHigh: Float
)
