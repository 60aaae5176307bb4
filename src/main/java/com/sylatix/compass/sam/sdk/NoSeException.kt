/*
 * Exception carrying a message and an optional cause, which defaults to null.
 */
package com.sylatix.compass.sam.sdk

class NoSeException(message: String, cause: Throwable? = null) : Exception(message, cause)
