package o

import java.util.concurrent.CancellationException

/**
 * As a CancellationException, coroutines treat it as cancellation, not failure.
 */
internal class DetachedNodeException : CancellationException("The Modifier.Node was detached") {
    override fun fillInStackTrace(): Throwable {
        // No stack trace is recorded for this exception.
        stackTrace = emptyArray()
        return this
    }
}
