/*
 * Implements the alpha callback as a no-op that ignores every value.
 */
package o

class AlphaAnimator : `DragAndDropModifierOnDragListener$modifier$1`.valueOf(), clearKeyboardFocusForVirtualView {
    override fun RemoteActionCompatParcelizer(alpha: getPostOnViewCreatedAlpha) = Unit
}
