/*
 * Supplies the starting value for the LayoutCoordinates callback slot: invoking it always returns
 * null, so no callback is set.
 */
package o

import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.Unit

internal object CaptureTypeDefault : Function0<Function1<LayoutCoordinates, Unit>?> {
    override fun invoke(): Function1<LayoutCoordinates, Unit>? {
        return null
    }
}
