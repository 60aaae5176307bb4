/*
 * Runs one lookahead placement pass for a scope. It clears each child's pending flag and copies
 * the measuring coordinator's lookahead flag to the children. It then completes the delegate's
 * measure result and resets that child flag. Finally it checks placement order and copies pending
 * into valid.
 */
package o

private class LookaheadPass(
    private val scope: NodeContents.Lookahead,
    private val delegate: Measurable,
    private val contents: NodeContents
) : () -> Unit {
    override fun invoke() {
        scope.remeasurePending()
        // Cleared first so the final step copies into valid only what this pass sets.
        scope.forEachChild { it.flags().pending = false }

        // Hands the inner lookahead flag down to every child before the result is placed
        val flag =
            (scope.contents.node.nodes.measure as LayoutCoordinator).lookahead()?.flag
        // When the measuring coordinator has no lookahead or flag, the children keep their current
        // values.
        if (flag != null) {
            contents.node.children.forEach {
                it.nodes.coordinator.lookahead()?.flag = flag
            }
        }

        // Throws IllegalStateException with this message if the delegate has no measure result
        // yet.
        val lookaheadPassDelegate = checkNotNull(
            delegate.measureResult
        ) {
            "LookaheadDelegate has not been measured yet when measureResult is requested."
        }
        lookaheadPassDelegate.complete()

        // Clears the children's flag again once placing is done
        val flag2 =
            (scope.contents.node.nodes.measure as LayoutCoordinator).lookahead()?.flag
        if (flag2 != null) {
            contents.node.children.forEach {
                it.nodes.coordinator.lookahead()?.flag = false
            }
        }

        scope.checkPlaceOrder()
        // Must run after checkPlaceOrder so valid reflects the completed placement.
        scope.forEachChild { it.flags().valid = it.flags().pending }
    }
}
