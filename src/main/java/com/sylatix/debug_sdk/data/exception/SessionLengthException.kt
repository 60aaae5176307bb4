/*
 * An Exception that carries only an optional message and no cause.
 */
package com.sylatix.debug_sdk.data.exception

class SessionLengthException(message: String?) : Exception(message)
