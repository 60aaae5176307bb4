/*
 * Passes each state change to ShowInput, a callback that can be replaced at any time because it is
 * a var.
 */
package core

internal class StateChangeNode(var ShowInput: Function1<in NodeState, Unit>) : ModifierElement.Node(), StateChangeListener {

    override fun onStateChange(state: NodeState) {
        ShowInput(state)
    }
}
