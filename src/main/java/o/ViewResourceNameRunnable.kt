package o

import android.view.View

/**
 * [ViewResourceNameRunnable] is a [Runnable] that passes [receiver], [index] and [callback]
 * to [ReceiverHolder.dispatch] when run.
 */
internal class ViewResourceNameRunnable(
    var receiver: ReceiverHolder? = null,
    var index: Int = 0,
    var callback: ResultCallback? = null
) : Runnable {
    companion object {
        /** Returns the resource entry name of the view's id, or "UNKNOWN" if it cannot be resolved. */
        @JvmStatic
        fun resourceName(view: View): String {
            // getResourceEntryName throws for ids with no resource entry, such as View.NO_ID, so
            // any failure yields the fallback.
            return try {
                view.context.resources.getResourceEntryName(view.id)
            } catch (e: Exception) {
                "UNKNOWN"
            }
        }
    }
    /**
     * Fields are mutable, so the values current at run time are dispatched.
     */
    override fun run() {
        ReceiverHolder.dispatch(receiver, index, callback)
    }
}
