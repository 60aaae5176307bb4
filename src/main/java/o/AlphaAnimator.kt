/*
 * Implements the alpha callback as a no-op that ignores every value.
 */
package o

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class AlphaAnimator : `DragAndDropModifierOnDragListener$modifier$1`.valueOf(), clearKeyboardFocusForVirtualView {
    override fun RemoteActionCompatParcelizer(alpha: SemanticsPropertyReceiver) = Unit
}
