/*
 * Yields the given view first and then, only when it is a ViewGroup, each of its descendants.
 */
package o

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.SequenceScope as YieldScope

suspend fun YieldScope<View>.allViews(view: View) {
    yield(view)
    if (view is ViewGroup) {
        yieldAll(view.descendants.iterator())
    }
}
