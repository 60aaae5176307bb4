package com.sylatix.debug_sdk.data.model

/**
 * Defines the type of image that can be saved.
 */
sealed class ImageType private constructor(
    val imageQuality: ImageQuality,
    val typeName: String,
) {
    /**
     * Generates an image name with the UUID, and the image type sufix, and extension.
     *
     * @param uuid the UUID of the image
     * @return the name of the image.
     */
    fun getImageName(
        uuid: String
    ): String = "${uuid}_$typeName.${imageQuality.sufix}"
    
    /**
     * Defines a raw image
     */
    data object Raw: ImageType(ImageQuality.Low(90), "raw")

    /**
     * Defines an inactive image
     */
    data object Inactive: ImageType(ImageQuality.Low(70), "inactive")

    /**
     * Defines a rejected image
     */
    data object Rejected: ImageType(ImageQuality.Low(70), "rejected")

    /**
     * Defines an encoding image
     */
    data object Encoding: ImageType(ImageQuality.High, "encoding")

    /**
     * Defines a liveness image
     */
    data object Liveness: ImageType(ImageQuality.High, "liveness")
}
