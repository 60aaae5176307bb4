package o

import android.content.Context

/**
 * Listener that is given a [Context] once it is available.
 */
public fun interface OnContextAvailableListener {
    /**
     * Notification that the context is available.
     *
     * @param context the available `Context`.
     */
    public fun onContextAvailable(context: Context)
}
