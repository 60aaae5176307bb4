package com.sylatix.compass.data.model.service.response

import o.JsonName

/**
 * Pairs the parsed configuration with its id and version, both kept as strings.
 */
data class ConfigurationResults(
    @field:JsonName("configurationJson")
    val configurationJson: ConfigurationJson,
    @field:JsonName("id")
    val id: String,
    @field:JsonName("version")
    val version: String
)
