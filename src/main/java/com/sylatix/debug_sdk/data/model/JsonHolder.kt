package com.sylatix.debug_sdk.data.model

/**
 * This class contains the holder of a json, as a String object.
 */
sealed class JsonHolder private constructor() {
    /**
     * The only holder kind, so a when over JsonHolder needs one branch.
     */
    class StringHolder(
        val json: String
    ) : JsonHolder()
}
