package com.sylatix.compass.data.utils

/**
 * Only the spacing policy between retries is declared; no intervals are held here.
 */
enum class RetryStrategy {
    CONSTANT, // same time between retries
    LINEAR, // linearly more time between retries
    EXPONENTIAL, // exponentially more time between retries
    CUSTOM_INTERVAL // custom intervals between retries
}
