/*
 * Each read of connection wraps a new source connection from provider in a ProxyInputConnection
 * with block, releasing the previously returned proxy first, all under lock.
 */
package app

import android.view.inputmethod.InputConnection

internal class InputConnectionHolder(
    private val block: Callback<Unit>,
    private val lock: Any,
    private val provider: InputConnectionFactory,
) {
    /**
     * Holds only the latest proxy and stays null until the first read.
     */
    private var currentConnection: ReleasableConnection? = null

    var closed: Boolean = false

    val connection: InputConnection
        get() = synchronized(lock) {
            // Release the previous proxy before wrapping a fresh source connection
            currentConnection?.release()
            val newSource = provider.createInputConnection()
            val newProxy = ProxyInputConnection(newSource, block)
            currentConnection = newProxy
            newProxy
        }
}
