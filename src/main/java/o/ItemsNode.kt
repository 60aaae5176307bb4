/*
 * On each update, registers the current itemsProvider with the owner that NodeOwners returns for
 * this node.
 */
package o

class ItemsNode(var itemsProvider: ItemsProvider) : ModifierNode() {
    override fun update() {
        with(NodeOwners.ownerOf(this as OwnedNode)) {
            register(itemsProvider)
        }
    }
}
