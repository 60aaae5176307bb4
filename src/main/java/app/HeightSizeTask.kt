/*
 * Resolves a size spec against the solver state and stores it as the scope reference's height.
 */
package app

class HeightSizeTask(private val scope: LayoutConstraintScope, private val value: SizeSpec) :
    (LayoutSolverState) -> Unit {
    override fun invoke(state: LayoutSolverState) {
        val absoluteState = state.referenceFor(scope.id)
        absoluteState.height = (value as ResolvableSize).resolve(state)
    }
}
