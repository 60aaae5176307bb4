/*
 * Exposes a platform BackEvent's gesture progress, touch coordinates and swipe edge, returning
 * each property unchanged.
 */
package o

import android.window.BackEvent

/**
 * Reads the values of a [BackEvent].
 */
object BackEventHelper {
    fun progress(backEvent: BackEvent): Float {
        return backEvent.progress
    }

    fun touchX(backEvent: BackEvent): Float {
        return backEvent.touchX
    }

    fun touchY(backEvent: BackEvent): Float {
        return backEvent.touchY
    }

    fun swipeEdge(backEvent: BackEvent): Int {
        return backEvent.swipeEdge
    }
}
