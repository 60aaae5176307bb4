/*
 * Resolves a LocalKey by searching ancestor modifier nodes: visit starts at this node's parent,
 * scans each layout node's chain toward its head, then climbs to the parent layout node and
 * repeats. The first LocalReaderNode whose map contains the key supplies the value; if none does,
 * the key's default factory is called. Both attachment checks must pass before any walking
 * happens.
 */
package app

import androidx.compose.ui.node.LayoutNode

public interface LocalReaderNode : LocalReader, NodeOwner {

    /**
     * Map used by readers that do not override this; the cast requires LocalMaps.DEFAULT to be a
     * LocalMap.
     */
    public fun getDefaultValue(): LocalMap {
        return LocalMaps.DEFAULT as LocalMap
    }

    // Walks up the ancestors for the nearest node that provides the key, else uses the key's default
    public override fun <T> visit(bounds: LocalKey<T>): T {
        if (!getNode().isAttached()) {
            throw IllegalArgumentException("ModifierLocal accessed from an unattached node")
        } else {
            var set: ArrayStack<Chain.Node?>? = null
            val owner: NodeOwner = this
            if (!owner.getNode().isAttached()) {
                throw IllegalStateException("visitAncestors called on an unattached node")
            } else {
                // Starting at the parent means this node's own map is never consulted.
                var delegate: Chain.Node? = owner.getNode().getParent()
                var layoutNode: LayoutNode? = LayoutUtils.requireLayoutNode(owner)
                while (layoutNode != null) {
                    // Only nodes whose kind mask has bit 0x20 are searched
                    if ((layoutNode.`_init_$lambda$2`.head.getChildKindSet() and 0x20) != 0) {
                        while (delegate != null) {
                            if ((delegate.getKindSet() and 0x20) != 0) {
                                var element1: Chain.Node? = delegate
                                // The pending-delegate stack is reset for each chain node, so
                                // leftovers from an earlier node are not reused.
                                set = null
                                while (element1 != null) {
                                    if (element1 is LocalReaderNode) { // If the element is of the type we are looking for
                                        val mainNode: LocalReaderNode = element1
                                        // Examine whether the requirements are fulfilled
                                        if (mainNode.getDefaultValue().contains(bounds)) {
                                            return mainNode.getDefaultValue().get(bounds)
                                        }
                                    } else if ((element1.getKindSet() and 0x20) != 0 && element1 is DelegateHolder) {
                                        // Delegates carrying the bit are counted: a single match
                                        // is examined directly, while two or more are all pushed
                                        // onto a stack (initial capacity 16), the first one
                                        // included, e.g. matches A, B, C end up as three stacked
                                        // entries taken back one by one.
                                        var count: Int = 0

                                        val data: DelegateHolder = element1
                                        var it: Chain.Node? = data.firstDelegate
                                        while (it != null) {
                                            if ((it.getKindSet() and 0x20) != 0) {
                                                count++
                                                if (count == 1) {
                                                    element1 = it
                                                } else {
                                                    if (set == null) {
                                                        set = ArrayStack(arrayOfNulls<Chain.Node>(16))
                                                    }
                                                    if (element1 != null) {
                                                        set?.add(element1)
                                                        element1 = null
                                                    }
                                                    set?.add(it)
                                                }
                                            }
                                            it = it.getChild()
                                        }
                                        if (count == 1) {
                                            // Restarts the inner loop on the single matching
                                            // delegate so it is checked like any other node.
                                            continue
                                        }
                                    }
                                    // Takes the next pending delegate from the stack; a holder
                                    // with no matching delegates also ends up here.
                                    element1 = LayoutUtils.popOrNull(set)
                                }
                            }
                            delegate = delegate.getParent()
                        }
                    }
                    // Skip virtual layout nodes on the way up
                    layoutNode = layoutNode.values_3
                    while (layoutNode != null && layoutNode.`ActivityViewModelLazyKt$viewModels$factoryPromise$1`) {
                        layoutNode = layoutNode.values_3
                    }
                    if (layoutNode != null) {
                        val nodes: NodeSequence? = layoutNode.`_init_$lambda$2`
                        if (nodes != null) {
                            // Search in the ancestor layout node begins at its chain tail and
                            // walks parents toward the head.
                            delegate = nodes.tail
                            continue
                        }
                    }
                    // Reached when no ancestor chain was found; once layoutNode is null the outer
                    // loop ends and the default factory is used.
                    delegate = null
                }
                return bounds.defaultFactory.invoke()
            }
        }
    }
}
