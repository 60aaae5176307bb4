/*
 * Hands the completer to the tracker for later use and returns a fixed label string.
 */
package o

class CaptureCompleteResolver(val tracker: CaptureTracker) : FutureCallbackAdapter.Resolver {

    override fun attachCompleter(completer: FutureCallbackAdapter.Completer): Any {
        tracker.captureCompleter = completer
        return "CaptureCompleteFuture"
    }
}
