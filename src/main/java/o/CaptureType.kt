/*
 * Holds one shared getSystemGestureInsets value for an optional LayoutCoordinates callback, seeded
 * by CaptureTypeDefault; localCallback() hands out that same instance.
 */
package o

import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.Unit

object CaptureType {
    private val localCallback: getSystemGestureInsets<Function1<LayoutCoordinates, Unit>?> = getSystemGestureInsets<Function1<LayoutCoordinates, Unit>?>(
        CaptureTypeDefault
    )

    fun localCallback() : getSystemGestureInsets<Function1<LayoutCoordinates, Unit>?> = localCallback
}
