/*
 * A top/bottom edge whose constraints apply to the reference looked up by its id in the solver
 * state.
 */
package app

internal class TopBottomEdge(
    private val id: Any,
    index: Int,
    tasks: MutableList<(LayoutSolverState) -> Unit>
) :
    BaseTopBottomEdge(tasks, index) {
    override fun constraintsIn(state: LayoutSolverState): ConstraintRef {
        val absoluteState = state.referenceFor(id)
        return absoluteState
    }

}
