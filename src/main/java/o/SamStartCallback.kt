/*
 * Bridges the start listener to a coroutine by storing the result in SamAdapter's started flag,
 * then resuming the waiting start call.
 */
package o

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SamStartCallback(private val continuation : Continuation<Boolean>) : SamListener {
    
    override fun onResult(result: Boolean) {
        Logger.info("SAMAdapter", "Sam Started $result")
        SamAdapter.setStarted(result)
        continuation.resume(result)
    }
}
