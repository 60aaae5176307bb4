package o

/**
 * Child data: a [flag] and an optional alignment ([ticket]) that replaces the parent's one.
 */
internal class PreviewProcessorState : `DragAndDropModifierOnDragListener$modifier$1`.valueOf(), getKeyboardFocusedVirtualViewId {
    var flag: Boolean = false
    var ticket: setParentCompositionContext? = null
    /**
     * Returns itself whatever parentData holds, so any parent data set earlier is replaced.
     */
    override fun RemoteActionCompatParcelizer(scope: LifecycleDestroyedException, parentData: Any?): Any =
        this
}
