/*
 * Exposes a Long size, a layout direction and a density.
 */
package o

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

interface ToggleableState {
    val size: Long
    val layoutDirection: LayoutDirection
    val metrics: Density
}
