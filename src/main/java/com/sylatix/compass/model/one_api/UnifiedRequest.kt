/*
 * Serializable request envelope pairing an integer action with a string payload and version.
 */
package com.sylatix.compass.model.one_api

import java.io.Serializable

data class UnifiedRequest(
    val version: String = "1.0",
    val action: Int,
    val payload: String
) : Serializable
