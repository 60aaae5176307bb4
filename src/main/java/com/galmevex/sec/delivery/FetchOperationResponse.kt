package com.galmevex.sec.delivery

/**
 * How a delivery session ended: success, with the server's message.
 */
data class FetchOperationResponse(
    val success: Boolean? = null,
    val message: String? = null
)
