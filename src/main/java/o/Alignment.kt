/*
 * Defines how a child is positioned inside available space, with nine two-axis presets plus
 * single-axis Vertical and Horizontal presets, all built from BiasAlignment. Only Horizontal
 * receives a LayoutDirection; Vertical works on Int size and space alone.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

interface Alignment {
    fun align(size: Long, space: Long, layoutDirection: LayoutDirection): Long

    companion object {
        /**
         * Across these presets the first bias follows the horizontal part of each name and the
         * second the vertical part. The values -1, 0 and 1 pair with start/top, center and
         * end/bottom.
         */
        val TopStart: Alignment = BiasAlignment(-1f, -1f)
        val TopCenter: Alignment = BiasAlignment(0f, -1f)
        val Center: Alignment = BiasAlignment(0f, 0f)
        val TopEnd: Alignment = BiasAlignment(1f, -1f)
        val CenterStart: Alignment = BiasAlignment(-1f, 0f)
        val CenterEnd: Alignment = BiasAlignment(1f, 0f)
        val BottomStart: Alignment = BiasAlignment(-1f, 1f)
        val BottomCenter: Alignment = BiasAlignment(0f, 1f)
        val BottomEnd: Alignment = BiasAlignment(1f, 1f)
        val Top: Vertical = BiasAlignment.Vertical(-1f)
        val Start: Horizontal = BiasAlignment.Horizontal(-1f)

        val CenterVertically: Vertical = BiasAlignment.Vertical(0f)

        val CenterHorizontally: Horizontal = BiasAlignment.Horizontal(0f)
        val Bottom: Vertical = BiasAlignment.Vertical(1f)

        val End: Horizontal = BiasAlignment.Horizontal(1f)
    }

    fun interface Vertical {
        fun align(size: Int, space: Int): Int
    }

    fun interface Horizontal {
        fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int
    }
}
