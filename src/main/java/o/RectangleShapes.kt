package o

import androidx.compose.ui.unit.LayoutDirection

object RectangleShapes {
    /**
     * One shared instance. The outline starts at zero offset, spans the full size, and ignores
     * layout direction and density.
     */
    private val rectangleShape: Shape = object : Shape {
        override fun createOutline(size: Long, layoutDirection: LayoutDirection, density: Density): Outline {
            val rect: Rect = GraphicsConversions.rect(Offset.getZero(), size)
            return Outline.Rectangle(rect)
        }

        override fun toString(): String {
            return "RectangleShape"
        }
    }

    @JvmStatic
    fun shape(): Shape {
        return rectangleShape
    }
}
