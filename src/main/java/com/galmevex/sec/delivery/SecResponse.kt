/*
 * Holds an optional list of raw byte commands and a nullable keep-open flag, both null by default.
 */
package com.galmevex.sec.delivery

data class SecResponse(
    val commands: List<ByteArray>? = null,
    val keepOpen: Boolean? = null
)
