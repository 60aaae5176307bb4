/*
 * Exposes one shared Compose Shape whose outline is a rectangle filling the whole given size,
 * whatever the layout direction or density.
 */
package o

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

object RectangleShapes {
    private val rectangleShape: Shape = object : Shape {
        override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
            // For example, a 100×40 size gives Rect(0, 0, 100, 40), so the outline covers the
            // layout bounds exactly.
            val rect: Rect = Rect(Offset.Zero, size)
            return Outline.Rectangle(rect)
        }

        // Gives a readable name in debug output instead of the anonymous class name.
        override fun toString(): String {
            return "RectangleShape"
        }
    }

    @JvmStatic
    fun shape(): Shape {
        // Returns the same instance on each call.
        return rectangleShape
    }
}
