/*
 * A throwable handler that drops every error it receives.
 */
package com.sylatix.debug_sdk

val ThrowableConsumer: (Throwable) -> Unit = { }
