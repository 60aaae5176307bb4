/*
 * Base for delegates that turn pointer input into presses. Every pointer event and reset forwarded
 * here goes to an installed pointer-input handler, which calls the subclass's process. The key
 * presses in the owning handler's PendingState are shared through pending.
 */
package o

import androidx.compose.ui.input.pointer.PointerEventPass

internal abstract class KeyPressDelegate(
    var isEnabled: Boolean,
    var processor: InteractionEmitter,
    var onRelease: () -> Unit,
    val pending: BaseKeyHandler.PendingState
) : HandlerBase(), MandatoryInsets, RootInsets, PointerHandler {

    /**
     * True when the pointer check holds; the key check runs only if that one is false.
     */
    val isPressed: () -> Boolean = {
        currentValue(PointerRequests.current()) || KeyEvents.isActive(this)
    }

    protected abstract suspend fun process(bounds: DodgeRect)

    private val pointer = installPointerDelegate(AttachedParams.pointerInput {
        process(it)
    })

    override fun onPointerEvent(
        event: TouchInput,
        pass: PointerEventPass,
        bounds: Long
    ) {
        pointer.onPointerEvent(event, pass, bounds)
    }

    override fun onPointerReset() {
        pointer.onPointerReset()
    }
}
