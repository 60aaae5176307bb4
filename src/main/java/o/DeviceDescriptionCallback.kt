/*
 * Turns a listener-style status report into a suspended Boolean that is true when status and
 * details differ.
 */
package o

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class DeviceDescriptionCallback(private val continuation: Continuation<Boolean>) : StatusCheck.Listener {
    override fun onResult(status: Int, details: Int) = continuation.resume(status != details)
}
