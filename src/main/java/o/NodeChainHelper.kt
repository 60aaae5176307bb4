/*
 * Supports diffing modifier node chains. It shares one sentinel head node, scores how closely two
 * elements match, and flattens a modifier tree into a list of elements.
 */
package o

import androidx.compose.ui.node.ForceUpdateElement

object NodeChainHelper {
    private val head = object : Modifier.Node() {
        override fun toString(): String {
            return "<Head>"
        }
    }
    init {
        // Setting all bits (-1) marks the head as aggregating every node kind.
        head.aggregateChildKindSet = -1
    }

    @JvmStatic
    fun head(): Modifier.Node {
        return head
    }

    // 2 for equal elements, 1 for elements of the same type, 0 otherwise
    @JvmStatic
    fun compare(lhs: Modifier.Element, rhs: Modifier.Element): Int = when {
        lhs == rhs -> 2
        lhs::class.java == rhs::class.java -> 1
        // A ForceUpdateElement counts as a type match when its wrapped original has rhs's class.
        lhs is ForceUpdateElement && lhs.original::class.java == rhs::class.java -> 1
        else -> 0
    }

    @JvmStatic
    fun collectElements(
        modifier: Modifier,
        storage: MutableVector<Modifier.Element>
    ): MutableVector<Modifier.Element> {
        val stack = MutableVector(arrayOfNulls<Modifier>(if(storage.size < 16) 16 else storage.size))
        var visitChildren: ((Modifier.Element) -> Boolean)? = null
        stack.add(modifier)
        while(stack.size != 0) {
            when(val last = stack.removeAt(stack.size - 1)) {
                is CombinedModifier -> {
                    // Inner is pushed before outer, so outer is popped first and elements are
                    // stored from outer to inner, left to right.
                    stack.add(last.inner)
                    stack.add(last.outer)
                }
                is Modifier.Element -> storage.add(last)
                else -> {
                    if (visitChildren == null) {
                        visitChildren = { storage.add(it)
                            true
                        }
                    }
                    // The lambda is built only once and then reused; it appends each element and
                    // returns true so iteration goes on.
                    last.all(visitChildren)
                }
            }
        }
        return storage
    }
    @JvmStatic
    inline fun updateUnsafe(target: NodeElement, node: Modifier.Node) {
        target.update(node)
    }
}
