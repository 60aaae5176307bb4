/*
 * Passes exceptions through unchanged and replaces any other throwable, such as an Error, with a
 * generic Exception, which drops the original.
 */
package com.galmevex.sec.samsung

import io.reactivex.rxjava3.functions.Function

object ToException : Function<Throwable, Exception> {
    override fun apply(e: Throwable): Exception =
            if (e is Exception) {
                e
            } else {
                Exception("Unknown error ocurred")
            }
}
