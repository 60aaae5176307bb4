/*
 * Reacts to a timeout by closing the socket it holds, and builds a SocketTimeoutException with
 * message timeout, chaining any given cause.
 */
package o

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

internal class TimeoutSocketCloser(private val socket: Socket) : WatchdogTimeout() {
    override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }

    /**
     * A close failure is logged as a warning, not thrown. An AssertionError is logged only when
     * PlatformSupport.isIgnorableAssertion accepts it; otherwise it is rethrown.
     */
    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            PlatformSupport.logger()
                .log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            if (PlatformSupport.isIgnorableAssertion(e)) {
                PlatformSupport.logger()
                    .log(Level.WARNING, "Failed to close timed out socket $socket", e)
            } else {
                throw e
            }
        }
    }
}
