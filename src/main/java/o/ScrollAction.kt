/*
 * Places the node's lookahead coordinator at the given position with no layer. When the relevant
 * marker value is null, it first invokes the owner callback.
 */
package o

private class ScrollAction(
    private val contents: NodeContents,
    private val owner: ResultCallback,
    private val position: Long
) : () -> Unit {
    override fun invoke() {
        // A lookahead root reads its own coordinator's marker; other nodes read that marker's
        // lookahead value.
        val flag = if (isLookaheadRoot(contents.node)) {
            contents.node.nodes.coordinator.marker?.value
        } else {
            contents.node.nodes.coordinator.marker?.lookahead()?.value
        }

        if (flag == null) {
            owner.invoke()
        }

        // Throws NullPointerException if the coordinator has no lookahead.
        val coordinator = contents.node.nodes.coordinator.lookahead()!!

        PlaceableNode.Scope.placeAt(coordinator as PlaceableNode, position, null)
    }
}
