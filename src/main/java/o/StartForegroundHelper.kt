package o

/**
 * Layout policy that places no children and takes the minimum size of the constraints.
 */
internal object StartForegroundHelper : LayoutPolicy {

    override fun measure(
        context: MeasureContext,
        spec: List<MeasureChild>,
        animationTimeNanos: Long
    ): LayoutResult {
        // The children in spec are neither measured nor placed. The third argument is read as the
        // constraints for the minimum width and height.
        return MeasureContext.layout(
            context,
            SizeConstraints.minWidth(animationTimeNanos),
            SizeConstraints.minHeight(animationTimeNanos),
            null,
            EmptyTransitionCallback,
            4,
            null
        )
    }
}
