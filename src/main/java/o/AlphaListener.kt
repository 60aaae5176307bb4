/*
 * Forwards each alpha value to a replaceable callback. ReaderException reports the mutable enabled
 * flag, while m_ always returns false.
 */
package o

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class AlphaListener(var enabled: Boolean, var callback: (SemanticsPropertyReceiver) -> Unit) :
    `DragAndDropModifierOnDragListener$modifier$1`.valueOf(), clearKeyboardFocusForVirtualView {

    override fun m_() = false
    override fun ReaderException() = enabled

    override fun RemoteActionCompatParcelizer(alpha: SemanticsPropertyReceiver) {
        callback(alpha)
    }
}
