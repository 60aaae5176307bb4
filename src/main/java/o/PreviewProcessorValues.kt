package o

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState

/**
 * Collects the interactions of this source and keeps [isPressed] `true` while any press is active.
 *
 * @param isPressed Pressed state holder
 */
suspend fun InteractionSource.collectPressedState(isPressed: MutableState<Boolean>) {
    // A fresh list per call, so each collection tracks only the presses it has seen.
    val pressedIds = ArrayList<PressInteraction.Press>()
    interactions.collect(PreviewProcessorValuesCollector(pressedIds, isPressed))
}
