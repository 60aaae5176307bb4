/*
 * Every Throwable it is given is forwarded as is to the wrapped listener's onError.
 */
package com.sylatix.integration

import common.ResultListener

@Suppress("FunctionName")
class ErrorToListenerB(val listener: ResultListener) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        listener.onError(e)
    }
}
