/*
 * Pairs a named image with its ImageType and turns it into bytes. A held bitmap is compressed on
 * every call, as PNG for High quality or as JPEG at the type's quality for Low, while held bytes
 * are returned as they are. Instances come only from create, which asks the image type to build
 * the name from a uuid.
 */
package com.sylatix.debug_sdk.data.model

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

class ImageData private constructor(
    val name: String,
    val imageHolder: ImageHolder,
    val imageType: ImageType
) {
    @JvmName("getImageAsByteArray\$debug_sdk_prodRelease")
    internal fun getImageAsByteArray(): ByteArray {
        return when (imageHolder) {
            is ImageHolder.BitmapHolder -> {
                ByteArrayOutputStream().apply {
                    val (format, quality) = when (imageType.imageQuality) {
                        is ImageQuality.High -> {
                            // PNG is lossless, so Bitmap.compress ignores the quality value of
                            // 100.
                            Bitmap.CompressFormat.PNG to 100
                        }

                        is ImageQuality.Low -> {
                            Bitmap.CompressFormat.JPEG to imageType.imageQuality.quality
                        }
                    }

                    imageHolder.bitmap.compress(format, quality, this)
                }.toByteArray()
            }

            is ImageHolder.ByteArrayHolder -> {
                imageHolder.byteArray
            }
        }
    }

    companion object {
        fun create(uuid: String, imageHolder: ImageHolder, imageType: ImageType) = ImageData(
            imageType.getImageName(uuid),
            imageHolder,
            imageType
        )
    }
}
