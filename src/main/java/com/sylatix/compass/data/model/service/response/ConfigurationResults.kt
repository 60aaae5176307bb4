/*
 * Holds one configuration response: the parsed ConfigurationJson plus its id and version, each
 * read from its own JSON key.
 */
package com.sylatix.compass.data.model.service.response

import com.google.gson.annotations.SerializedName

/**
 * Version stays a String, so any comparison between versions is left to callers.
 */
data class ConfigurationResults(
    @field:SerializedName("configurationJson")
    val configurationJson: ConfigurationJson,
    @field:SerializedName("id")
    val id: String,
    @field:SerializedName("version")
    val version: String
)
