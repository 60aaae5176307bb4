/*
 * Places the node's outer coordinator at the measured position and z-index. When the coordinator's
 * marker holds no value, it first invokes the node's required callback. The measure's layer block
 * decides which placement call is used.
 */
package o

private class MeasureChildrenAction(
    private val contents: NodeContents,
    private val measure: NodeContents.Measure
) : () -> Unit {
    override fun invoke() {
        // A null marker and a null marker value both trigger the callback.
        if (contents.node.nodes.coordinator.marker?.value == null) {
            requireCallback(contents.node).invoke()
        }

        val modifierLocalParent = measure.layerBlock
        // Without a layer block the coordinator is placed plainly; otherwise the block is passed
        // to placeWithLayer.
        if (modifierLocalParent == null) {
            PlaceableNode.Scope.place(
                contents.node.nodes.coordinator as PlaceableNode,
                measure.position,
                measure.zIndex
            )
        } else {
            PlaceableNode.Scope.placeWithLayer(
                contents.node.nodes.coordinator as PlaceableNode,
                measure.position,
                measure.zIndex,
                modifierLocalParent
            )
        }
    }
}
