/*
 * Prefixes each message with the current time, in the pattern given at construction, followed by a
 * space.
 */
package com.sylatix.dxp.loggerimpl

import java.text.SimpleDateFormat
import java.util.Locale
import o.MessageFormatter as MessageDecorator

private const val DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss:SSS"

/**
 * Message decorator for adding timestamp at the beginning of a message string.
 */
open class DateDecorator (private val pattern: String = "yyyy-MM-dd HH:mm:ss:SSS") :
    MessageDecorator {

    override fun format(message: String): String {
        val date = System.currentTimeMillis()
        val dateFormat: String
        // SimpleDateFormat throws on an invalid pattern, which falls back to DEFAULT_FORMAT; a new
        // formatter is built on every call, so none is shared between calls.
        dateFormat = try {
            SimpleDateFormat(pattern, Locale.getDefault()).format(date)
        } catch (e: Exception) {
            SimpleDateFormat(DEFAULT_FORMAT, Locale.getDefault()).format(date)
        }
        return "$dateFormat $message"
    }
}
