package com.sylatix.debug_sdk.data.model.palm

import kotlinx.serialization.Serializable

/**
 * Every metric is nullable, so an entry may hold only its name.
 */
@Serializable
class PalmScanImageData(
    val imageName: String,
    val type: Int?,
    val intensity: Float?,
    val sharpness: Float?,
    val contrast: Float?,
    val backgroundBrightnessRatio: Float?,
    val angleX: Float?,
    val angleY: Float?,
)
