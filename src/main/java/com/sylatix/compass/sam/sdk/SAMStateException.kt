/*
 * Exception that connect and openChannel throw, keeping the underlying failure as the cause.
 */
package com.sylatix.compass.sam.sdk

class SAMStateException(message: String, cause: Throwable? = null) : Exception(message, cause)
