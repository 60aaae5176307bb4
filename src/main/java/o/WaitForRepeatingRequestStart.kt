package o

/**
 * Stores the completer in [state] and returns a tag describing the wait.
 */
class WaitForRepeatingRequestStart(val state: RepeatingStartState) : FutureAdapter.CompleterAttacher {
    /**
     * Keeps the completer in state so a later step can complete it; the returned string only names
     * this wait and includes state's text.
     */
    override fun attachCompleter(completer: FutureAdapter.Completer<Any>): Any {
        state.completer = completer
        return "WaitForRepeatingRequestStart[$state]"
    }
}
