/*
 * Forwards input-connection calls to whatever delegate the parent class currently holds, and
 * closes a delegate by calling its closeConnection.
 */
package ui

import android.os.Handler
import android.view.inputmethod.InputConnection
import kotlin.Unit

internal open class Api24InputConnection(connection: InputConnection, function0: Function0<Unit>) : ClosableInputConnection(connection, function0) {
    final override fun closeDelegate(connection: InputConnection) {
        connection.closeConnection()
    }

    final override fun deleteSurroundingTextInCodePoints(beforeLength: Int, afterLength: Int): Boolean {
        val connection: InputConnection? = delegate()
        // When no delegate is present, the call reports false instead of failing.
        return connection?.deleteSurroundingTextInCodePoints(beforeLength, afterLength) ?: false
    }
    final override fun getHandler(): Handler? {
        val connection: InputConnection? = delegate()
        // Null when there is no delegate.
        return connection?.handler
    }
}
