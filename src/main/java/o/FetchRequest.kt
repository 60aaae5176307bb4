/*
 * Starts a FetchTask for the source on the background executor when a completer is attached, and
 * returns a label for it.
 */
package o

import android.os.SystemClock

internal class FetchRequest(
    val rendering: FetchSource
) : CallbackFuture.Resolver {
    override fun attachCompleter(completer: CallbackFuture.Completer): Any {
        AppExecutors.background().execute(FetchTask(rendering, completer))
        // The label joins the source with the current uptime in milliseconds.
        return "$rendering [fetch@${SystemClock.uptimeMillis()}]"
    }
}
