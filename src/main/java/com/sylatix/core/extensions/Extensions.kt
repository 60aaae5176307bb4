/*
 * Renders bytes as lowercase hex, two digits each, so byte -1 gives "ff".
 */
package com.sylatix.core.extensions

fun ByteArray.toHexString() =
    joinToString("") { String.format("%02x", (it)) }
