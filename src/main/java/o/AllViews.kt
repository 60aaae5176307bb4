package o

import android.view.View
import android.view.ViewGroup

/**
 * Yields the view itself first, then whatever ViewGroupSequence yields for it.
 */
suspend fun YieldScope<View>.allViews(view: View) {
    yield(view)
    if (view is ViewGroup) {
        yieldAll(ViewGroupSequence(view).iterator())
    }
}
