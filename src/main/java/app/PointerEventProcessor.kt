package app

import androidx.compose.ui.node.LayoutNode

/**
 * Turns raw pointer data into changes, hit-tests the pointers against the [LayoutNode]
 * tree under [root] and dispatches the changes to the nodes that were hit.
 */
class PointerEventProcessor(
    private val root: LayoutNode
) {
    /**
     * Re-entrancy guard: process sets it for the whole call, and dispose checks it.
     */
    private var isRunning = false
    private val accepted: HitTracker =
        HitTracker(root.`_init_$lambda$2`.HWType as Coordinator as NodeCoordinates)
    private val insets: PointerStateStore = PointerStateStore()
    private val pendingNodes = HitResultList()

    /**
     * Processes [tag] and returns a bit set: bit 1 holds the result of dispatching to the
     * hit nodes, bit 2 is set when a pointer that moved has consumed changes. Returns 0
     * when called while an event is already being processed.
     */
    fun process(
        tag: PointerEventData,
        params: PositionCalculator,
        z: Boolean
    ): Int {
        // A nested call made while dispatching is dropped without touching any stored state.
        if (isRunning) return 0
        isRunning = true
        try {
            // Build a change for every pointer from its current data and the state
            // stored for it by the previous event.
            val insets = insets
            val menu = LongKeyMap<PointerChange>(tag.pointers.size)
            for (j in tag.pointers) {
                val previous = insets.previous.get(j.id)
                val previousUptime: Long
                val previousPosition: Long
                val previousDown: Boolean
                // A pointer with no stored state is new, so its previous values mirror the current
                // ones with previousDown false, and a pointer already down reads as just pressed.
                if (previous == null) {
                    previousUptime = j.uptime
                    previousPosition = j.position
                    previousDown = false
                } else {
                    previousUptime = previous.uptime
                    previousDown = previous.down
                    // Previous positions are kept in screen space and mapped through params, so
                    // they share coordinates with the current position.
                    previousPosition = params.screenToLocal(previous.positionOnScreen)
                }
                menu.put(
                    j.id,
                    PointerChange(
                        j.id,
                        j.uptime,
                        j.position,
                        j.down,
                        j.pressure,
                        previousUptime,
                        previousPosition,
                        previousDown,
                        j.type,
                        j.historical,
                        j.scrollDelta,
                        j.originalEventPosition
                    )
                )
                // Only pointers that are down keep their state for the next event.
                if (j.down) {
                    insets.previous.put(
                        j.id,
                        PointerStateStore.PreviousPointer(j.uptime, j.positionOnScreen, j.down, j.type)
                    )
                } else {
                    // A released pointer loses its state, so if the same id appears again it is
                    // treated as new.
                    insets.previous.remove(j.id)
                }
            }

            val upEvent = ProcessedEvent(menu, tag)

            // The event is a hover when no pointer is or was pressed.
            var isHover = true
            for (i in 0 until upEvent.changes.size()) {
                val change = upEvent.changes.valueAt(i)
                if (change.pressed || change.previousPressed) {
                    isHover = false
                    break
                }
            }

            for (i in 0 until upEvent.changes.size()) {
                val node = upEvent.changes.valueAt(i)

                // Unless this is a hover, only pointers that just went down are hit-tested.
                if (!isHover && !(!node.previousPressed && node.pressed)) {
                    continue
                }
                // The last argument is true only for touch pointers.
                LayoutNode.values(
                    root,
                    node.position,
                    pendingNodes,
                    PointerKind.isSame(node.type, PointerKind.touch())
                )

                // Adds the hit nodes as a path below the tracker's root, reusing the
                // nodes that the path already shares with earlier pointers.
                if (pendingNodes.isNotEmpty()) {
                    val pointerId = node.id
                    var parent = accepted.root
                    // Once a hit node is missing under the current parent, every deeper node is
                    // new, so the search stops. For example, with path A>B>C already tracked and
                    // hits A>B>D, A and B gain the pointer id and D is added under B.
                    var merging = true
                    for (k in 0 until pendingNodes.size) {
                        val modifierNode = pendingNodes[k]
                        if (merging) {
                            val children = parent.children
                            val content = children.content
                            var found: HitNode? = null
                            for (m in 0 until children.size) {
                                val child = content[m] as HitNode
                                if (child.modifierNode == modifierNode) {
                                    found = child
                                    break
                                }
                            }
                            if (found != null) {
                                found.hit = true
                                found.pointerIds.add(pointerId)
                                parent = found
                                continue
                            }
                            merging = false
                        }
                        val hitNode = HitNode(modifierNode)
                        hitNode.pointerIds.add(pointerId)
                        parent.children.add(hitNode)
                        parent = hitNode
                    }
                    // Cleared so the next pointer's hit test starts from an empty list.
                    pendingNodes.clear()
                }
            }

            accepted.root.removeDetached()
            var hasHover = false

            // Nothing is dispatched, and bit 1 stays clear, unless buildCache returns true.
            if (accepted.root.buildCache(
                    upEvent.changes, accepted.rootCoordinates, upEvent,
                    z
                )
            ) {
                val consumed = accepted.root
                    .dispatchMain(
                        upEvent.changes, accepted.rootCoordinates, upEvent,
                        z
                    )
                // dispatchFinal comes first in the expression so it always runs. Putting consumed
                // first would skip it through short-circuiting.
                hasHover = accepted.root.dispatchFinal(
                    upEvent
                ) || consumed
            }

            // Looks for a pointer that moved and has a consumed change.
            var hasUserAcquired = false
            // With suppressConsumption set, bit 2 is never reported.
            if (!upEvent.suppressConsumption) {
                for (i in 0 until upEvent.changes.size()) {
                    val node = upEvent.changes.valueAt(i)
                    // Pointers with zero movement cannot set bit 2, whatever they consumed.
                    val position = PointerChanges.positionChange(node, true)
                    if (OffsetOps.isEqual(
                            position,
                            OffsetOps.zero()
                        )
                    ) {
                        continue
                    }
                    if (node.consumed.downConsumed ||
                        node.consumed.positionConsumed
                    ) {
                        hasUserAcquired = true
                        break
                    }
                }
            }
            // For example, dispatch reporting true and a moved consumed pointer give 1 or 2 = 3.
            val result = (if (hasHover) 1 else 0) or (if (hasUserAcquired) 2 else 0)
            isRunning = false
            return result
        } finally {
            isRunning = false
        }
    }

    /**
     * Clears the stored pointer state, cancels the tracked nodes and removes them,
     * unless an event is being processed.
     */
    fun dispose() {
        // Calling this during processing does nothing, so the tree being dispatched is never
        // cleared under the running pass.
        if (!isRunning) {
            insets.previous.clear()
            accepted.root.dispatchCancel()
            accepted.root.children.clear()
        }
    }
}
