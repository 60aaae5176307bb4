package com.galmevex.sec.delivery.models

/**
 * How ServiceDeliveryClient retries a delivery server call that failed with one of httpErrorCodes
 * (or without reaching the server): up to maxRetries more times, delaySeconds apart, each call
 * given timeoutSeconds.
 */
data class RetryConfig(
    val maxRetries: Int,
    val delaySeconds: Long,
    val timeoutSeconds: Long,
    val httpErrorCodes: List<Int>
) {
    companion object {
        @JvmStatic
        fun defaultConfig(): RetryConfig = RetryConfig(3, 2, 30, listOf(408, 429, 500, 502, 503, 504))
    }
}
