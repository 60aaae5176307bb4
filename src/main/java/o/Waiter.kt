package o

import androidx.concurrent.futures.CallbackToFutureAdapter

/** Waits for a module function's result and completes the given completer with it. */
interface Waiter {
    fun await(moduleId: Int, functionId: Int, completer: CallbackToFutureAdapter.Completer<Any?>): Any?
}
