/*
 * Derives all four intrinsic sizes from one measure function. Each default method wraps every
 * measurable in an IntrinsicInput tagged Min or Max and Width or Height, and builds a measuring
 * scope from the receiver and its layout info. It then calls measure under constraints bounded
 * only on the other axis and reads back width or height. Implementers supply only measure.
 */
package o

import androidx.compose.ui.layout.IntrinsicMinMax
import androidx.compose.ui.layout.IntrinsicWidthHeight

interface IntrinsicSizeMeasurer {
    /**
     * The given height is the only finite bound passed; the measured axis gets 0 and
     * Int.MAX_VALUE, so the result depends on the content, not on an imposed width.
     */
    fun minIntrinsicWidth(
        receiver: MeasureReceiver,
        measurables: List<MeasurableNode>,
        height: Int
    ) = measure(
        IntrinsicMeasuringScope(receiver, receiver.layoutInfo()),
        measurables.map { IntrinsicInput(it, IntrinsicMinMax.Min, IntrinsicWidthHeight.Width) },
        ConstraintsFactory.create(0, Int.MAX_VALUE, 0, height),
    ).width()

    /**
     * Mirrors the width case: width bounds the constraints and the height axis is left open.
     */
    fun minIntrinsicHeight(
        receiver: MeasureReceiver,
        measurables: List<MeasurableNode>,
        width: Int
    ) = measure(
        IntrinsicMeasuringScope(receiver, receiver.layoutInfo()),
        measurables.map { IntrinsicInput(it, IntrinsicMinMax.Min, IntrinsicWidthHeight.Height) },
        ConstraintsFactory.create(0, width, 0, Int.MAX_VALUE),
    ).height()

    /**
     * Uses the same constraints as minIntrinsicWidth; only the Max tag on each input differs.
     */
    fun maxIntrinsicWidth(
        receiver: MeasureReceiver,
        measurables: List<MeasurableNode>,
        height: Int
    ) = measure(
        IntrinsicMeasuringScope(receiver, receiver.layoutInfo()),
        measurables.map { IntrinsicInput(it, IntrinsicMinMax.Max, IntrinsicWidthHeight.Width) },
        ConstraintsFactory.create(0, Int.MAX_VALUE, 0, height),
    ).width()

    fun maxIntrinsicHeight(
        receiver: MeasureReceiver,
        measurables: List<MeasurableNode>,
        width: Int
    ) = measure(
        IntrinsicMeasuringScope(receiver, receiver.layoutInfo()),
        measurables.map { IntrinsicInput(it, IntrinsicMinMax.Max, IntrinsicWidthHeight.Height) },
        ConstraintsFactory.create(0, width, 0, Int.MAX_VALUE),
    ).height()

    /**
     * All four defaults call this with packed Long constraints and take the outcome's width or
     * height as the intrinsic size.
     */
    fun measure(
        scope: MeasuringScope,
        measurables: List<MeasureInput>,
        constraints: Long
    ): MeasureOutcome

    class Holder
    {
        // Evaluated once per Holder instance; true only when the registry returns non-null for
        // OptionalFeature.
        @JvmField
        val hasOptionalFeature = FeatureRegistry.get(OptionalFeature::class.java) != null
    }
}
