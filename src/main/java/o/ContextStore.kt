package o

import android.content.Context

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Holds a [Context] and a set of [OnContextAvailableListener] instances.
 */
internal class ContextStore {
    /** The context, if set. */
    @Volatile
    var context: Context? = null

    /** The set of listeners. */
    val listeners: MutableSet<OnContextAvailableListener> = CopyOnWriteArraySet<OnContextAvailableListener>()
}
