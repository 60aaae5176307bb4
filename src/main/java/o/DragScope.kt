package o

/**
 * Defines a scope in which drag events could be dispatched.
 */
interface DragScope {
    /**
     * Dispatch drag delta in pixels
     *
     * @param pixels delta in pixels coming from drag gesture.
     */
    fun dragBy(pixels: Float)
}
