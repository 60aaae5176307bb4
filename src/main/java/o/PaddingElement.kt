/*
 * Keeps an offset along one orientation and its upper bound, and saves or restores the offset and
 * orientation as a two-item list. update recomputes the bound from content and viewport sizes.
 * When the executor's left or top has moved, it shifts the offset so that range fits the viewport,
 * then pulls the offset into zero to the bound. current and target are the state every step reads
 * and writes.
 */
package o

import androidx.compose.foundation.gestures.Orientation

class PaddingElement(initialOrientation: Orientation, initial: Float) {

    val current: FloatValue = StateFactory.createFloat(initial)
    val target: FloatValue = StateFactory.createFloat(0.0f)

    /**
     * The last executor whose range was applied; update compares against it and skips the shift
     * while left and top are unchanged.
     */
    private var lastExecutor: DirectExecutor = DirectExecutor.empty()

    var stamp: Long = PackedRange.zero()

    public val orientationState: HandleState =
        StateFactory.create(initialOrientation, EqualityPolicies.INSTANCE.structural()) as HandleState

    companion object {
        /**
         * Saves as [current offset, isVertical] and restores from the same positions, so Saver and
         * Restorer must keep this index order in step.
         */
        val stateSaver: StateSaver<PaddingElement, Any> = Savers.listSaver(Saver, Restorer)
    }

    private object Saver : Operation<VelocityTracker1D.Strategy, PaddingElement, List<Any>> {

        public override fun invoke(value: VelocityTracker1D.Strategy, element: PaddingElement): List<Any> {
            return listOf(
                (element.current as FloatReader).value,
                (element.orientationState as ValueHolder).value as Orientation == Orientation.Vertical
            )
        }
    }

    private object Restorer : UnaryOperation<List<Any?>, PaddingElement> {

        public override fun invoke(values: List<Any?>): PaddingElement {
            return PaddingElement(
                if (values[1] as Boolean) Orientation.Vertical else Orientation.Horizontal,
                values[0] as Float
            )
        }
    }

    public fun update(
        orientation: Orientation,
        executor: DirectExecutor,
        viewportSize: Int,
        contentSize: Int
    ) {
        // The largest allowed offset; for example, content 500 and viewport 200 give 300.
        val newTarget = (contentSize - viewportSize).toFloat()
        target.set(newTarget)

        // Only a change in left or top starts the adjustment; right and bottom are read but not
        // compared.
        if (executor.left != lastExecutor.left || executor.top != lastExecutor.top) {
            val isVertical = orientation == Orientation.Vertical
            val start = if (isVertical) executor.top else executor.left
            val end = if (isVertical) executor.bottom else executor.right
            clamp(start, end, viewportSize)
            lastExecutor = executor
        }

        // Runs after the adjustment, so any shift made by clamp is pulled back into the range 0 to
        // newTarget.
        val clamped = MathUtils.coerceIn((current as FloatReader).value, 0f, newTarget)
        current.set(clamped)
    }

    // Shifts the current offset so that the range from start to end fits the viewport.
    private fun clamp(start: Float, end: Float, viewportSize: Int) {
        val currentValue = (current as FloatReader).value
        val size = viewportSize.toFloat()
        val clampedTarget = when {
            // With current 100 and viewport 50, the range 140 to 170 ends past 150, so the offset
            // grows by 20 to 120; the range 80 to 110 starts before 100 and fits, so the next
            // branch moves it by -20 to 80.
            end > currentValue + size || (start < currentValue && end - start > size) -> end - (currentValue + size)
            start < currentValue && end - start <= size -> start - currentValue
            else -> 0f
        }
        this.current.set((this.current as FloatReader).value + clampedTarget)
    }

    public constructor(orientation: Orientation) : this(orientation, 0.0f)

    public constructor() : this(Orientation.Vertical)
}
