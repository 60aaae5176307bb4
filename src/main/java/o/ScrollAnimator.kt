package o

import androidx.compose.foundation.gestures.ScrollScope

interface ScrollAnimator {
    /**
     * Declared on ScrollScope, so it can only be called with a scrolling scope as the receiver.
     */
    suspend fun ScrollScope.animate(delta: Float): Float
}
