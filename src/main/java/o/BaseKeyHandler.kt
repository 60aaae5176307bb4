/*
 * Turns hardware key events into press interactions sent to an InteractionEmitter, and hands
 * pointer events to a delegate supplied by the subclass. A keydown records a Press under its key
 * id in the shared PendingState and sends it; the matching keyup removes it and sends a PressUp. A
 * disabled handler and a replaced processor both flush outstanding presses first, so none stay
 * open on an emitter that no longer receives updates.
 */
package o

import android.view.KeyEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlinx.coroutines.launch

internal abstract class BaseKeyHandler(
    private var processor: InteractionEmitter,
    private var isEnabled: Boolean,
    private var label: String,
    private var keyFilter: KeyFilter,
    private var onRelease: () -> Unit
) : HandlerBase(), PointerHandler, KeyHandler {

    // Presses that are still held, keyed by the key that started them
    class PendingState {
        var current: PressEvents.Press? = null
        val presses = mutableMapOf<KeyId, PressEvents.Press>()
        var timestamp: Long = PressOrigin.initial()
    }

    protected val state = PendingState()

    abstract fun delegate(): KeyPressDelegate

    /**
     * Presses are flushed before the processor is swapped, so they go to the old emitter. Enabling
     * flushes nothing; only a change to disabled does.
     */
    protected fun update(
        processor: InteractionEmitter,
        isEnabled: Boolean,
        label: String,
        keyFilter: KeyFilter,
        onRelease: () -> Unit
    ) {
        val oldProcessor = this.processor
        if (oldProcessor != processor) {
            cancelPresses()
            this.processor = processor
        }

        if (this.isEnabled != isEnabled) {
            if (!isEnabled) cancelPresses()
            this.isEnabled = isEnabled
        }

        this.label = label
        this.keyFilter = keyFilter
        this.onRelease = onRelease
    }

    override fun flushReleases() {
        cancelPresses()
    }

    /**
     * Emits a PressDown for the current press and then for each held key press. It then empties
     * both, so a second call emits nothing.
     */
    private fun cancelPresses() {
        val p = processor
        val s = state
        s.current?.let { p.emit(PressEvents.PressDown(it)) }
        val presses = s.presses
        for (value in presses.values) {
            p.emit(PressEvents.PressDown(value))
        }
        s.current = null
        presses.clear()
    }


    override fun onPointerEvent(
        event: TouchInput,
        pass: PointerEventPass,
        bounds: Long
    ) = delegate().onPointerEvent(event, pass, bounds)

    override fun onPointerReset() = delegate().onPointerReset()

    /**
     * Never consumes a key in the pre-pass; all handling happens in onKeyEvent.
     */
    final override fun onPreKeyEvent(e: KeyEvent): Boolean = false

    final override fun onKeyEvent(e: KeyEvent): Boolean {
        if (isEnabled && KeyEvents.isDown(e)) {

            // Don't process held keydowns - only send the first one
            if (state.presses.containsKey(KeyId.of(KeyCodes.of(e)))) {
                return false
            }

            val p = PressEvents.Press(state.timestamp)
            state.presses[KeyId.of(KeyCodes.of(e))] = p

            // Sending is asynchronous, while the press is recorded synchronously. A keyup arriving
            // before the send runs still finds the press in the map.
            scope().launch {
                processor.send(p)
            }
        } else {
            if (!isEnabled || !KeyEvents.isUp(e)) {
                return false
            }

            // Only send a release when there is a matching keydown
            val p = state.presses.remove(KeyId.of(KeyCodes.of(e)))
            if (p != null) {
                scope().launch {
                    processor.send(PressEvents.PressUp(p))
                }
            }

            // Runs on every enabled keyup, even one with no matching keydown, and the event is
            // still reported as consumed.
            val onRelease = onRelease
            onRelease()
        }

        return true
    }
}
