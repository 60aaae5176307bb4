/*
 * Records layout constraints for one reference id as deferred tasks against a LayoutSolverState.
 * The edge objects and setWidth all receive the same tasks list. Each queued lambda looks up the
 * reference by id only when it runs, so nothing reaches the solver until a caller invokes the
 * tasks. linkVertically links both vertical guides and then queues its bias task after them.
 */
package app

import androidx.constraintlayout.core.state.State

class LayoutConstraintScope(@JvmField internal val id: Any) {
    /**
     * Every edge built below is given this same list, so queued tasks keep the order in which
     * setters and links were called.
     */
    @JvmField
    val tasks: MutableList<(LayoutSolverState) -> Unit> = ArrayList()

    @JvmField
    val top: ReferenceHandle = ReferenceHandle(State.valueOf_3)
    @JvmField
    val topAnchor: StartEndLinkable =
        StartEndEdge(id, -2, tasks)
    private val centerAnchor: StartEndLinkable =
        StartEndEdge(id, 0, tasks)
    @JvmField
    val startGuide: TopBottomLinkable =
        TopBottomEdge(id, 0, tasks)
    @JvmField
    val bottomAnchor: StartEndLinkable =
        StartEndEdge(id, -1, tasks)
    private val endGuide: StartEndLinkable = StartEndEdge(id, 1, tasks)
    @JvmField
    val bottomGuide: TopBottomLinkable =
        TopBottomEdge(id, 1, tasks)
    private val predictive: ReferenceLinkable = ReferenceEdge(id, tasks)

    private var positions: SizeSpec = SizeSpec.Defaults.defaultSize()
    @JvmField
    var startPositions: SizeSpec = SizeSpec.Defaults.defaultSize()
    private var scrollRange: ScrollRange = ScrollRange.defaultRange()

    private var scaleX: Float = 1f
    private var scaleY: Float = 1f
    private var topPosition: Float = 1f
    private var pivotX: Float = Lengths.of(0f)
    private var pivotY: Float = Lengths.of(0f)
    private var alpha: Float = Lengths.of(0f)
    private var translationX: Float = 0.5f
    private var translationY: Float = 0.5f
    private var rotation: Float = Float.NaN
    private var elevation: Float = Float.NaN

    /**
     * The width is resolved only when the task runs, so a value that is not a ResolvableSize fails
     * then rather than here, and calling this twice queues two tasks.
     */
    fun setWidth(value: SizeSpec) {
        positions = value
        tasks.add { state ->
            val absoluteState = state.referenceFor(id)
            absoluteState.width = (value as ResolvableSize).resolve(state)
        }
    }

    companion object {
        @JvmStatic
        fun linkVertically(
            state: LayoutConstraintScope,
            top: Anchors.TopBottom,
            bottom: Anchors.TopBottom,
            bias: Float
        ) {
            // All four margins use the same zero length, so only the anchors and the bias differ
            // between calls.
            val topMargin = Lengths.of(0f)
            val bottomMargin = Lengths.of(0f)
            val topGoneMargin = Lengths.of(0f)
            val bottomGoneMargin = Lengths.of(0f)
            state.startGuide.linkTo(top, topMargin, topGoneMargin)
            state.bottomGuide.linkTo(bottom, bottomMargin, bottomGoneMargin)
            state.tasks.add { absoluteState ->
                absoluteState.referenceFor(state.id).verticalBias = bias
            }
        }

    }
}
