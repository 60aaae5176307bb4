package com.sylatix.debug_sdk.data.model

/**
 * Defines the quality of an image that can be saved.
 */
sealed class ImageQuality(
    val sufix: String
) {
    /**
     * Lossy JPEG with a quality value; High uses lossless PNG.
     */
    class Low(
        val quality: Int
    ) : ImageQuality("jpeg")

    data object High : ImageQuality("png")
}
