package o

import androidx.camera.core.processing.SurfaceProcessorNode

/**
 * Moved out of CardTransport.kt, where it stood as a nested class: it is a position listener that
 * hands view offsets on, no part of the card transport.
 */
class Transceiver(
    private val handlers: Map<SurfaceProcessorNode.RemoteActionCompatParcelizer, OnSwipeTouchListener>
) : PositionSource.Listener {

    override fun onUpdate(event: PositionSource.Event) {
        for ((node, view) in handlers) {
            // When node.values() is true, the offset is negated before conversion.
            val raw = event.position() - node.valueOf()
            val delta = OffsetConverter.convert(
                if (node.values()) -raw else raw
            )
            UpdateDispatcher.dispatch(
                OffsetUpdate(view, delta, -1)
            )
        }
    }
}
