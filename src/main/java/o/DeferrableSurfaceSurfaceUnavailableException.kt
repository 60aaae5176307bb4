/*
 * Reports to the block passed in the negated result of comparing a value read for this node with
 * getDependencySortedChildren.valueOf().
 */
package o

class DeferrableSurfaceSurfaceUnavailableException : `DragAndDropModifierOnDragListener$modifier$1`.valueOf(), setRootWindowInsets,
    setUpdateBlock {

    override fun RemoteActionCompatParcelizer(block: setResetBlock) {
        // Passes whether the current local value differs from getDependencySortedChildren.valueOf()
        val value = o.valueOf.values(this, removeRange.ResultReceiver()).HWType()
        // The block receives true only when
        // getDependencySortedChildren.RemoteActionCompatParcelizer returns false.
        block.HWType(!getDependencySortedChildren.RemoteActionCompatParcelizer(value, getDependencySortedChildren.valueOf()))
    }
}
