/*
 * Exposes the GZIP stream's inherited Deflater so callers can change its compression level and
 * strategy.
 */
package com.sylatix.debug_sdk.util

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

class CustomGZIPOutputStream(val outputStream: ByteArrayOutputStream) :
    GZIPOutputStream(outputStream) {

    /**
     * Set this before writing so that all data is compressed at the new level.
     */
    fun setCompressionLevel(level: Int) {
        def.setLevel(level)
    }

    fun setStrategy(strategy: Int) {
        def.setStrategy(strategy)
    }

}
