/*
 * A Unit completion calls listener.onComplete, and the Unit argument itself is not used.
 */
package com.sylatix.integration

import common.ResultListener

@Suppress("FunctionName")
class CompletionToListenerB(val listener: ResultListener) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        listener.onComplete()
    }
}
