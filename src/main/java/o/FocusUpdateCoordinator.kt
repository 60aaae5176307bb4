/*
 * Batches focus nodes that need updating and processes them together in one scheduled pass. The
 * first item added to the three empty sets through addToSet hands scheduleUpdate to onInvalidate.
 * The pass handles property nodes first, moving the focus targets found beneath them into
 * focusTargets. Event nodes come next and get a recomputed state unless a scheduled target lies
 * beneath them. Targets come last, and their event nodes are refreshed when their state changed or
 * they were seen under an event node.
 */
package o

import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.focus.FocusTargetNode

class FocusUpdateCoordinator(
    private val onInvalidate: (() -> Unit) -> Unit
) {
    internal val focusTargets = mutableSetOf<FocusTargetNode>()
    internal val focusEvents = mutableSetOf<FocusEventNode>()
    internal val focusProperties = mutableSetOf<FocusPropertiesNode>()
    
    /**
     * The order matters: properties must feed focusTargets before targets run, and events must
     * produce visitedNodes first. Each check throws IllegalStateException if a phase left its set
     * non-empty.
     */
    private val scheduleUpdate: () -> Unit = {
        processFocusProperties()
        val visitedNodes = processFocusEvents()
        processFocusTargets(visitedNodes)
        check(focusProperties.isEmpty()) { "Unprocessed FocusProperties nodes" }
        check(focusEvents.isEmpty()) { "Unprocessed FocusEvent nodes" }
        check(focusTargets.isEmpty()) { "Unprocessed FocusTarget nodes" }
    }
    
    private fun processFocusProperties() {
        for (node in focusProperties) {
            // Detached property nodes are dropped without collecting their targets.
            if (node.node().isAttached()) {
                collectTargets(node as NodeHolder) { focusTargets.add(it) }
            }
        }
        focusProperties.clear()
    }
    
    // Returns the already scheduled targets found below event nodes; their events are refreshed later.
    private fun processFocusEvents(): MutableSet<FocusTargetNode> {
        val visitedNodes = mutableSetOf<FocusTargetNode>()
        
        for (event in focusEvents) {
            // A detached event node is told it is Inactive and skipped.
            if (!event.node().isAttached()) {
                event.onFocusEvent(FocusStateImpl.Inactive as FocusStatus)
                continue
            }
            var requiresUpdate = true
            var hasMultipleTargets = false
            var focusTarget: FocusTargetNode? = null
            // A second target sets hasMultipleTargets. A target already queued in focusTargets
            // cancels the update here, so this event waits for the target pass.
            collectTargets(event as NodeHolder) { target ->
                if (focusTarget != null) {
                    hasMultipleTargets = true
                }
                if (focusTargets.contains(target)) {
                    visitedNodes.add(target)
                    requiresUpdate = false
                }
                focusTarget = target
            }
            if (requiresUpdate) {
                // Two or more targets use the combined FocusEvents.focusState(event). One target
                // uses its pending transaction state, then valueOf_4, then Inactive. No target
                // gives Inactive.
                val state: FocusStatus = if (hasMultipleTargets) {
                    FocusEvents.focusState(event)
                } else {
                    val target = focusTarget
                    val impl = if (target != null) {
                        NodeTraversal.transactionManager(target)?.states?.get(target)
                            ?: target.valueOf_4
                            ?: FocusStateImpl.Inactive
                    } else {
                        FocusStateImpl.Inactive
                    }
                    impl as FocusStatus
                }
                event.onFocusEvent(state)
            }
        }
        
        focusEvents.clear()
        return visitedNodes
    }
    
    private fun processFocusTargets(visitedNodes: MutableSet<FocusTargetNode>) {
        for (node in focusTargets) {
            if (node.isAttached()) {
                // The pending state in the transaction manager takes precedence over valueOf_4, in
                // both this read and the one after the call.
                val previousState = NodeTraversal.transactionManager(node)?.states?.get(node) ?: node.valueOf_4
                node.`$r8$lambda$xTL2e_8_xZHyLBqzsfEVlyFwLP0_2`()
                val newState = NodeTraversal.transactionManager(node)?.states?.get(node) ?: node.valueOf_4
                // A state change, or a target whose event update was deferred in
                // processFocusEvents, triggers the refresh.
                if (previousState != newState || visitedNodes.contains(node)) {
                    FocusEvents.refreshEventNodes(node)
                }
            }
        }
        focusTargets.clear()
        // visitedNodes is the set returned by processFocusEvents, so clearing it ends this pass's
        // bookkeeping.
        visitedNodes.clear()
    }
    
    // Visits the focus targets of the holder's own node and then of its children.
    private fun collectTargets(
        holder: NodeHolder,
        onTarget: (FocusTargetNode) -> Unit
    ) {
        visitChain(holder.node(), onTarget)
        check(holder.node().isAttached()) { "visitChildren called on an unattached node" }
        // Used as a stack: removeAt(size - 1) pops the most recently added element.
        val branches = ArrayVector(arrayOfNulls<NodeChain.Element>(16))
        val child = holder.node().child()
        // With no child element in the chain, the branches are seeded through
        // NodeTraversal.addChildren instead.
        if (child == null) {
            NodeTraversal.addChildren(branches, holder.node())
        } else {
            branches.add(child)
        }
        while (branches.size != 0) {
            val popped = branches.removeAt(branches.size - 1)
            // 0x400 is the focus target kind bit
            if ((popped.aggregateChildKindSet() and 0x400) == 0) {
                // No target is searched in this element's chain; its children are pushed and
                // searched instead.
                NodeTraversal.addChildren(branches, popped)
                continue
            }
            var branch: NodeChain.Element? = popped
            // Only the first element carrying the bit in each popped chain is handed to
            // visitChain.
            while (branch != null) {
                if ((branch.kindSet() and 0x400) != 0) {
                    visitChain(branch, onTarget)
                    break
                }
                branch = branch.child()
            }
        }
    }
    
    // Walks a node and its delegates, reporting every focus target found.
    private fun visitChain(
        start: NodeChain.Element?,
        onTarget: (FocusTargetNode) -> Unit
    ) {
        var node = start
        var stack: ArrayVector<NodeChain.Element>? = null
        while (node != null) {
            if (node is FocusTargetNode) {
                onTarget(node)
            } else if ((node.kindSet() and 0x400) != 0 && node is NodeDelegator) {
                var delegate = node.delegate
                var count = 0
                while (delegate != null) {
                    if ((delegate.kindSet() and 0x400) != 0) {
                        count++
                        if (count == 1) {
                            node = delegate
                        } else {
                            if (stack == null) {
                                stack = ArrayVector(arrayOfNulls<NodeChain.Element>(16))
                            }
                            if (node != null) {
                                stack?.add(node)
                                node = null
                            }
                            stack?.add(delegate)
                        }
                    }
                    delegate = delegate.child()
                }
                // With exactly one matching delegate, the walk continues into it without touching
                // the stack.
                if (count == 1) {
                    continue
                }
            }
            // The next node comes from the stack, and the loop ends when that yields null.
            node = NodeTraversal.pop(stack)
        }
    }
    
    internal fun <T> MutableSet<T>.addToSet(item: T) {
        // Only the add that makes the total 1 schedules a pass. For example, with all sets empty
        // the first add gives 1 and schedules; a second gives 2 and does not. A duplicate makes
        // add return false and schedules nothing.
        if (add(item) && focusTargets.size + focusEvents.size + focusProperties.size == 1) {
            onInvalidate(scheduleUpdate)
        }
    }
}
