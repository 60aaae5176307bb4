/*
 * Remeasures the node's lookahead coordinator with the packed constraints, throwing
 * NullPointerException if there is none.
 */
package o

private class MeasureAction(
    private val contents: NodeContents,
    private val constraints: Long
) : () -> Unit {
    override fun invoke() {
        contents.node.nodes.coordinator.lookahead()!!.remeasure(constraints)
    }
}
