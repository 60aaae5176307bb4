/*
 * An exception that carries a message and a flag saying whether the failed call may be retried.
 */
package com.sylatix.debug_sdk.data.model.error

class NetworkException(
    message: String?,
    @JvmField val retryable: Boolean
) : Exception(message)
