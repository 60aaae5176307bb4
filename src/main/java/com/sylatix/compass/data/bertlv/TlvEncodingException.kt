package com.sylatix.compass.data.bertlv

/**
 * Exception thrown by the library when the TlvTree or TlvNode are found to hold invalid values which can prevent from encoding
 * into binary.
 */
/**
 * Constructor which sets exception message.
 *
 * @param message The message associated to the exception.
 */
internal class TlvEncodingException(message: String, cause: Exception? = null) : RuntimeException(message, cause)
