/*
 * Completes the measuring coordinator's result for a scope. Before that it clears each child's
 * pending flag. Afterwards it checks placement order and copies pending into valid, the same
 * sequence LookaheadPass follows for lookahead results.
 */
package o

private class MeasureResultAction(
    private val measure: NodeContents.Measure
) : () -> Unit {
    override fun invoke() {
        measure.remeasurePending()
        measure.forEachChild { it.flags().pending = false }

        // Fails with IllegalStateException if the layout modifier was never measured.
        val resultDelegate = checkNotNull(
            (measure.contents.node.nodes.measure as LayoutCoordinator).result
        ) {
            "Asking for measurement result of unmeasured layout modifier"
        }
        resultDelegate.complete()

        measure.checkPlaceOrder()
        measure.forEachChild { it.flags().valid = it.flags().pending }
    }
}
