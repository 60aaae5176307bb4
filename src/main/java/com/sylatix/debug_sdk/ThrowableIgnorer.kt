/*
 * Accepts any throwable and does nothing with it.
 */
package com.sylatix.debug_sdk

val ThrowableIgnorer: (Throwable) -> Unit = { }
