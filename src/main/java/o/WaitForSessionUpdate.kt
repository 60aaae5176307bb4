/*
 * Lets a CompleterAdapter completer wait for a session update by adding a SessionUpdateCallback,
 * tagged with updateId, to the context's callbacks. With the no-argument constructor, context must
 * be assigned before attachCompleter, or lateinit access throws. The companion prints exception
 * stack traces only while Debug.DEBUG is set.
 */
package o

/**
 * To Wait on a SessionUpdate
 */
class WaitForSessionUpdate : CompleterAdapter.Attachable {

    lateinit var context: SessionContext

    var updateId: Long = 0L

    constructor(context: SessionContext, updateId: Long) {
        this.context = context
        this.updateId = updateId
    }

    constructor()

    override fun attachCompleter(of: CompleterAdapter.Completer): Any {
        context.callbackHolder.callbacks.add(SessionUpdateCallback(updateId, of))
        // The returned label embeds the update id.
        return "waitForSessionUpdateId:$updateId"
    }

    companion object {
        @JvmStatic
        fun checkDebugFlag() {
            Debug.DEBUG
        }

        @JvmStatic
        fun logDebugException(e: Exception) {
            if (Debug.DEBUG) {
                e.printStackTrace()
            }
        }
    }

}
