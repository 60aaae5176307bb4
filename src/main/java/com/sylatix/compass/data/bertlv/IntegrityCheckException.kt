package com.sylatix.compass.data.bertlv

/**
 * Exception thrown by the library when the byte[] parsed is binary TLV is found to hold
 * invalid values.
 */
/**
 * Constructor which sets exception message.
 *
 * @param message The message associated to the exception.
 */
internal class IntegrityCheckException(message: String) : RuntimeException(message)
