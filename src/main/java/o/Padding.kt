/*
 * Supplies a capture-result condition and static builders that chain padding onto a Modifier.
 * matches defers to CaptureResults.checker. Each padding builder returns modifier.then with a
 * PaddingElement and a callback that records the values as named Dp entries for inspection.
 */
package o

import android.hardware.camera2.TotalCaptureResult
import androidx.compose.foundation.layout.PaddingElement

class Padding : CaptureResults.Filter.Condition {

    override fun matches(totalCaptureResult: TotalCaptureResult): Boolean =
        CaptureResults.checker.check(totalCaptureResult)

    companion object {
        // horizontal feeds both start and end, and vertical feeds both top and bottom, so
        // padding(m, 8f, 4f) gives 8, 4, 8, 4.
        @JvmStatic
        fun padding(
            modifier: Modifier,
            horizontal: Float,
            vertical: Float
        ) = modifier.then(
            PaddingElement(horizontal, vertical, horizontal, vertical) {
                it.properties.elements.add(ValueElement("horizontal", Dp(horizontal)))
                it.properties.elements.add(ValueElement("vertical", Dp(vertical)))
            }
        )

        // Sides that are left out default to 0F. EdgePadding records each of the four values under
        // its side's name.
        @JvmStatic
        fun padding(
            modifier: Modifier,
            start: Float = 0F,
            top: Float = 0F,
            end: Float = 0F,
            bottom: Float = 0F
        ) = modifier.then(
            PaddingElement(start, top, end, bottom, EdgePadding(start, top, end, bottom))
        )
    }
}

class AllPadding(private val all: Float) : Function1<InspectorInfo, Unit> {
    override fun invoke(info: InspectorInfo) {
        val value: Any = Dp(all)
    }
}

private class EdgePadding(
    private val start: Float,
    private val top: Float,
    private val end: Float,
    private val bottom: Float
) : Function1<InspectorInfo, Unit> {
    override fun invoke(info: InspectorInfo) {
        info.properties.elements.add(ValueElement("start", Dp(start)))
        info.properties.elements.add(ValueElement("top", Dp(top)))
        info.properties.elements.add(ValueElement("end", Dp(end)))
        info.properties.elements.add(ValueElement("bottom", Dp(bottom)))
    }
}
