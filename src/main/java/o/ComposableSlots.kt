/*
 * Contract for rendering composable content under a slot id and later disposing that slot.
 */
package o

import androidx.compose.runtime.Composable
import kotlin.Unit

interface ComposableSlots {
    @Composable
    fun render(
        slotId: Any?,
        content: @Composable () -> Unit
    )

    fun dispose(slotId: Any?)
}
