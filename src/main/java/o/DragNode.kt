/*
 * A drag node that runs each drag through a DragMutator at user-input priority. drag() saves the
 * mutator's scope in dragScope. dragCallback then sends the component of each offset along the
 * node's orientation to that scope. onDragDelta passes each delta event to the callback.
 */
package o

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.Velocity
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope

internal class DragNode(
    dragMutator: DragMutator,
    canDrag: (PointerInputChange) -> Boolean,
    orientation: Orientation,
    reverseDirection: Boolean,
    interactionSource: MutableInteractionSource?,
    startDragImmediately: () -> Boolean,
    onDragStarted: suspend CoroutineScope.(startedPosition: Offset) -> Unit,
    onDragStopped: suspend CoroutineScope.(velocity: Velocity) -> Unit
) : DragNodeBase(
    canDrag = canDrag,
    reverseDirection = reverseDirection,
    interactionSource = interactionSource,
    startDragImmediately = startDragImmediately,
    onDragStarted = onDragStarted,
    onDragStopped = onDragStopped,
    reverseEvents = false
) {
    private var dragMutator: DragMutator =
        dragMutator

    /**
     * Holds a scope that does nothing until the first drag replaces it.
     */
    private var dragScope: DragScope =
        DragScopes.noOp()

    private var orientation =
        orientation

    /**
     * Takes the one axis of the packed offset that matches the current orientation and sends it as
     * pixels.
     */
    private val dragCallback = object : DragOffsetCallback() {
        override fun onDrag(offset: Long) {
            this@DragNode.dragScope.dragBy(
                pixels = DragScopes.axisValue(offset, this@DragNode.orientation)
            )
        }
    }

    // Derived once from the orientation given at construction.
    private val pointerInputConfig: RecyclerView.HWType.valueOf =
        DragDirections.of(orientation)


    override fun pointerInputHandler(): RecyclerView.HWType.valueOf {
        val handler =
            this.pointerInputConfig
        return handler
    }

    override suspend fun drag(block: suspend DragOffsetCallback.() -> Unit) {
        this.dragMutator.mutate(MutatePriority.UserInput) {
            // This must be set before the block runs, because the callback reads dragScope.
            this@DragNode.dragScope = this
            block(this@DragNode.dragCallback)
        }
    }

    /**
     * Deltas go through the callback, so they reach the scope of the drag that is currently
     * running.
     */
    override fun onDragDelta(callback: DragOffsetCallback, dragEvent: DragEvent.DragDelta) {
        callback.onDrag(dragEvent.delta)
    }

}
