/*
 * Passes each frame time to the wrapped callback and returns its result.
 */
package o

private class OnFrameWrapper(private val onFrame: (frameTimeNanos: Long) -> Any?) :
    (Long) -> Any? {
    override fun invoke(frameTimeNanos: Long): Any? = onFrame(frameTimeNanos)
}
