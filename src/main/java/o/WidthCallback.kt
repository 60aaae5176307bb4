/*
 * Wraps one Placeable as a placement-scope function; invoke enters the scope because place can be
 * called only there.
 */
package o

import androidx.compose.ui.layout.Placeable
import kotlin.Unit

/**
 * Размещает [placeable] в начале координат.
 */
internal class WidthCallback(private val placeable: Placeable) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) =
        with(scope) { placeable.place(0, 0) }
}
