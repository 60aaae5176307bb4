package com.sylatix.debug_sdk.data.model

/**
 * The types of JSON file to upload
 */
sealed class JsonDataType private constructor(
    val sufix: String
) {
    data object Raw: JsonDataType("json")

    class GZIP(
        val strategy: Int,
        val compressionLevel: Int
    ): JsonDataType("json.gz")

    /**
     * Generates an Json name with the UUID, and the Json type sufix, and extension.
     *
     * @param uuid The UUID of the Json
     * @return The name of the Json.
     */
    fun getJsonName(uuid: String): String {
        /**
         * Uuid "a1" gives "a1.json" for Raw and "a1.json.gz" for GZIP.
         */
        return "$uuid.$sufix"
    }
}
