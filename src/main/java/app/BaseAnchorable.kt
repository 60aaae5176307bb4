/*
 * Queues layout work: constrainTo appends a closure to the shared tasks list. Each closure takes a
 * LayoutState, maps both anchor indices through that state's layout direction, links the two
 * anchors and applies both margins.
 */
package app

abstract class BaseAnchorable(
    private val tasks: MutableList<Function1<LayoutState, Unit>>,
    private val index: Int
) : Anchorable {
    override fun constrainTo(anchor: AnchorSet.Anchor, margin: Float, goneMargin: Float) {
        tasks.add {
            val layoutDirection = it.layoutDirection
            val fromIndex = AnchorFunctions.resolveIndex(index, layoutDirection)
            val toIndex = AnchorFunctions.resolveIndex(anchor.index, layoutDirection)
            // The link table is indexed first by this element's resolved anchor index, then by the
            // target anchor's index.
            val linked = AnchorFunctions.linkFunctions()[fromIndex][toIndex].invoke(
                computeCompletion(it),
                anchor.id,
                it.layoutDirection
            )
            val withMargin = linked.margin(linked.state.convertDimension(DpBox.box(margin)))
            withMargin.marginGone(withMargin.state.convertDimension(DpBox.box(goneMargin)))
        }
    }

    abstract fun computeCompletion(state: LayoutState): ConstraintRef
}
