/*
 * Logging helpers that accept messages or throwables and discard them.
 */
package com.sylatix.core.utils

fun Any.logD(message: String) {
    // No-op
}

fun logE(throwable: Throwable) {
    // No-op
}

fun Any.logI(message: String) {
    // No-op
}
