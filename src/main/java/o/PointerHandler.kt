/*
 * A modifier node that turns pointer enter and exit events on the Main pass into preview callbacks
 * sent to processor, and keeps the open callback in pending. Enter launches startPreview in the
 * node's coroutine scope, exit launches stopPreview, and both attach and detach cancel any open
 * callback.
 */
package o

import androidx.compose.ui.input.pointer.PointerEventPass
import kotlinx.coroutines.launch

/**
 * Reports the pointer entering and leaving to [processor].
 */
class PointerHandler(
    @JvmField var processor: PreviewProcessor
) : UiModifier.Node(), PointerEventHandler {

    /**
     * Non-null while a preview started on enter has not yet been stopped or cancelled; it stops a
     * second enter from sending another callback.
     */
    private var pending: PreviewEvents.PreviewCallback? = null

    override fun onAttach() {
        cancelPreview()
    }

    override fun onDetach() {
        cancelPreview()
    }

    override fun onPointerEvent(event: PointerEventListener, pass: PointerEventPass, bounds: Long) {
        // Initial and Final passes are ignored, so each event is handled only once.
        if (pass != PointerEventPass.Main) return

        val type = event.type

        if (PointerTypes.matches(type, PointerTypes.enter())) {
            coroutineScope.launch { startPreview() }
            return
        }

        if (PointerTypes.matches(type, PointerTypes.exit())) {
            coroutineScope.launch { stopPreview() }
        }
    }

    suspend fun startPreview() {
        if (pending == null) {
            val callback = PreviewEvents.PreviewCallback()
            processor.process(callback)
            pending = callback
        }
    }

    suspend fun stopPreview() {
        pending?.let {
            // Wraps the same callback instance that startPreview sent, which pairs the stop with
            // its start.
            processor.process(PreviewEvents.PreviewCallbackWrapper(it))
            pending = null
        }
    }

    fun cancelPreview() {
        pending?.let {
            processor.cancel(PreviewEvents.PreviewCallbackWrapper(it))
            pending = null
        }
    }
}
