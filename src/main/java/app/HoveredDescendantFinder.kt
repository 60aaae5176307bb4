package app

import androidx.compose.ui.node.TraversableNode
import kotlin.jvm.internal.Ref

/**
 * Traversal callback that records the last hovering node it visits and skips the subtree
 * of a hovering node that overrides its descendants.
 */
class HoveredDescendantFinder(
    private val descendantNodeWithCursorInBounds: Ref.ObjectRef<HoverIconNode>
) : (HoverIconNode) -> TraversableNode.Companion.TraverseDescendantsAction {
    override fun invoke(it: HoverIconNode): TraversableNode.Companion.TraverseDescendantsAction {
        var action = TraversableNode.Companion.TraverseDescendantsAction.ContinueTraversal
        if (HoverIconNode.hasHoverState(it)) {
            // Each hovering node overwrites the element, so after traversal it holds the last
            // hovering node visited.
            descendantNodeWithCursorInBounds.element = it
            if (it.overrideDescendants) {
                // Nodes below an overriding hovering node are not visited, so they cannot replace
                // it.
                action = TraversableNode.Companion.TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
            }
        }
        return action
    }
}
