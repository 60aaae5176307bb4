/*
 * Keeps the latest coordinates the node was positioned at and, once ready is set, reports them to
 * the observer stored under ObserverLocals.observerKey().
 */
package app

// Passes its coordinates to the observer read from the local value while attached, and null when detached.
public class PositionObserverNode : ModifierElement.Node(), PositionAwareNode, LocalValueNode {

    internal var ready: Boolean = false

    private var state: NodeCoordinates? = null

    override fun onPositioned(coordinates: NodeCoordinates) {
        state = coordinates
        // Until ready is true, positions are only stored and nothing is reported.
        if (ready) {
            if (coordinates.isAttached()) {
                notifyObserver()
            } else if (isHandlerAvailable()) {
                val key = ObserverLocals.observerKey() as LocalKey
                readLocal(key)?.invoke(null)
            }
        }
    }

    internal fun notifyObserver() {
        // Reads the stored field, so a call from outside onPositioned reports the last position
        // seen, and does nothing if that position is detached.
        state?.let { state ->
            if (state.isAttached()) {
                if (isHandlerAvailable()) {
                    val key = ObserverLocals.observerKey() as LocalKey
                    readLocal(key)?.invoke(this.state)
                }
            }
        }
    }
}
