/*
 * Holds an image either as a Bitmap or as a byte array, and ImageData's when matches these two
 * cases.
 */
package com.sylatix.debug_sdk.data.model

import android.graphics.Bitmap

sealed class ImageHolder {
    class BitmapHolder(val bitmap: Bitmap) : ImageHolder()
    class ByteArrayHolder(val byteArray: ByteArray) : ImageHolder()
}
