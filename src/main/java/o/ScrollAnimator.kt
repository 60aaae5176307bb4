package o

interface ScrollAnimator {
    /**
     * Declared on ScrollingScope, so it can only be called with a scrolling scope as the receiver.
     */
    suspend fun ScrollingScope.animate(delta: Float): Float
}
