/*
 * Supplies density, start and end padding that depend on layout direction, and a minimum width,
 * all as Float.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

internal interface LayoutMeasure {

    val density: Float

    fun startPadding(layoutDirection: LayoutDirection): Float

    fun endPadding(layoutDirection: LayoutDirection): Float

    fun minWidth(): Float
}
