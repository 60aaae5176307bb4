/*
 * Pairs a layout node with a state holder created from default state.
 */
package sdk

import androidx.compose.ui.node.LayoutNode

class LayoutNodeState(
    internal val layoutNode: LayoutNode,
) {
    val handleState = StateFactory.create(null, StateDefaults.defaultState()) as StateHolder

    private companion object
}
