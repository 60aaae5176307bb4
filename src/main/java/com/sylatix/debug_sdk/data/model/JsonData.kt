package com.sylatix.debug_sdk.data.model

import com.sylatix.debug_sdk.util.CustomGZIPOutputStream
import java.io.ByteArrayOutputStream
import java.util.Base64

/**
 * File representation
 *
 * @property name The name of the file
 * @property jsonHolder The holder of the file
 * @property jsonDataType The type of the file
 */
class JsonData private constructor(
    val name: String,
    val jsonHolder: JsonHolder,
    val jsonDataType: JsonDataType
) {

    companion object {
        /**
         * Create a JSON file object for the specified parameters
         *
         * @param uuid The UUID of the file
         * @param jsonHolder The holder of the file
         * @param jsonDataType The type of the file
         *
         * @return The [JsonData] object for the specified parameters
         */
        fun create(
            uuid: String,
            jsonHolder: JsonHolder,
            jsonDataType: JsonDataType
        ): JsonData {
            // The extension follows the data type: uuid "a1" gives "a1.json.gz" for GZIP.
            val name = jsonDataType.getJsonName(uuid)
            return JsonData(
                name = name,
                jsonHolder = jsonHolder,
                jsonDataType = jsonDataType
            )
        }
    }

    /**
     * Transforms the JSON to be saved to its representation as string
     */
    @JvmName("getJsonAsString\$debug_sdk_prodRelease")
    internal fun getJsonAsString(): String {
        return when (jsonHolder) {
            is JsonHolder.StringHolder -> {
                when (jsonDataType) {
                    is JsonDataType.GZIP -> {
                        CustomGZIPOutputStream(ByteArrayOutputStream()).use { gzip ->
                            gzip.setStrategy(jsonDataType.strategy)
                            // Strategy and level are set before any write so they apply to the
                            // whole payload.
                            gzip.setCompressionLevel(jsonDataType.compressionLevel)
                            gzip.write(jsonHolder.json.toByteArray(Charsets.UTF_8))
                            // Finishing flushes the remaining compressed data and the GZIP
                            // trailer; without it the buffer holds a truncated stream.
                            gzip.finish()
                            // The binary GZIP bytes are Base64-encoded so the result can be
                            // returned as a string.
                            Base64.getEncoder().encodeToString(gzip.outputStream.toByteArray())
                        }
                    }
                    is JsonDataType.Raw -> {
                        jsonHolder.json
                    }
                }
            }
        }
    }
}
