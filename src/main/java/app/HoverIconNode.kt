package app

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.node.TraversableNode

/**
 * Node that tracks whether the pointer hovers over it and hands the icon of the relevant
 * hovering node to the icon service.
 */
class HoverIconNode(
    icon: CursorIcon,
    overrideDescendants: Boolean
) : NodeModifier.BaseNode(), TraversableNode, PointerInputHandler, LocalConsumerNode {
    /**
     * The key is the same for every instance.
     */
    override val traverseKey: Any = "androidx.compose.ui.input.pointer.PointerHoverIcon"

    @JvmField
    var icon: CursorIcon = icon

    @JvmField
    var overrideDescendants: Boolean = overrideDescendants

    // Set when the pointer enters, cleared when it exits or the node is detached
    @JvmField
    var hovering: Boolean = false

    override fun onPointerEvent(
        pointerEvent: PointerEventData,
        pass: PointerEventPass,
        bounds: Long
    ) {
        // Only the Main pass changes hover state, so each event is handled once, not once per
        // pass.
        if (pass == PointerEventPass.Main) {
            if (PointerEventKind.isSame(pointerEvent.type, PointerEventKind.enter())) {
                // Set before hoverEnter so this node counts as hovering while the icon is chosen.
                hovering = true
                hoverEnter()
            } else if (PointerEventKind.isSame(pointerEvent.type, PointerEventKind.exit())) {
                // Cleared before hoverExit so hasHoverState(this) is already false during the
                // lookup of another hovering node.
                hovering = false
                hoverExit()
            }
        }
    }

    override fun onAttachNode() {
    }

    override fun onDetach() {
        // Runs before super.onDetach(), so the icon is handed over or cleared before detaching
        // completes.
        hovering = false
        hoverExit()
        super.onDetach()
    }

    fun updateListener() {
        val canFindHover = findHoverNode()
        // Falls back to this node's own icon when no hovering node that overrides descendants is
        // found.
        val targetIcon = canFindHover?.icon ?: this.icon

        val pointerInputService =
            NodeUtils.readLocal(
                this,
                LocalKeys.iconServiceKey()
            ) as IconService?
        pointerInputService?.setIcon(targetIcon)
    }

    fun hoverEnter() {
        // Unless this node overrides its descendants, the icon is only updated here when no
        // descendant is hovering
        var hasIconRightsOverDescendants = true
        if (!overrideDescendants) {
            // Traversal stops at the first hovering descendant, because one is enough to withhold
            // the update.
            NodeUtils.traverseDescendants(this) { node: HoverIconNode ->
                if (hasHoverState(node)) {
                    hasIconRightsOverDescendants = false
                    TraversableNode.Companion.TraverseDescendantsAction.CancelTraversal
                } else {
                    TraversableNode.Companion.TraverseDescendantsAction.ContinueTraversal
                }
            }
        }
        if (hasIconRightsOverDescendants) {
            updateListener()
        }
    }

    private fun findHoverNode(): HoverIconNode? {
        // Find the last visited node that is hovering and overrides descendants
        var pointerHoverIconModifierNode: HoverIconNode? = null
        // Every match overwrites the previous one, and returning true keeps traversing, so the
        // last visited match wins.
        NodeUtils.traverseAncestors(this) { node: HoverIconNode ->
            if (node.overrideDescendants && hasHoverState(node)) {
                pointerHoverIconModifierNode = node
            }
            true
        }
        return pointerHoverIconModifierNode
    }

    private fun hoverExit() {
        // Take the first hovering node; a later hovering node that overrides descendants
        // replaces it
        var pointerHoverIconModifierNode: HoverIconNode? = null
        NodeUtils.traverseAncestors(this) { node: HoverIconNode ->
            if (pointerHoverIconModifierNode == null && hasHoverState(node)) {
                pointerHoverIconModifierNode = node
            } else if (pointerHoverIconModifierNode != null && node.overrideDescendants && hasHoverState(node)) {
                pointerHoverIconModifierNode = node
            }
            true
        }
        val canFindHover = pointerHoverIconModifierNode
        if (canFindHover != null) {
            canFindHover.updateListener()
        } else {
            val pointerInputService =
                NodeUtils.readLocal(
                    this,
                    LocalKeys.iconServiceKey()
                ) as IconService?
            pointerInputService?.setIcon(null)
        }
    }

    companion object {
        @JvmStatic
        fun hasHoverState(hoverIcon: HoverIconNode): Boolean {
            return hoverIcon.hovering
        }
    }
}
