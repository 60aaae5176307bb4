package o

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Tracks active press interactions.
 *
 * @property pressedIds Press interactions that have not been released or cancelled yet
 * @property isPressed Set to `true` while [pressedIds] is not empty
 */
internal class PreviewProcessorValuesCollector<T>(
    private val pressedIds: MutableList<PressInteraction.Press>,
    private val isPressed: MutableState<Boolean>
) : FlowCollector<T> {
    /**
     * A value that is not an Interaction throws ClassCastException here.
     */
    override suspend fun emit(value: T) {
        val interaction = value as Interaction
        // Releases and cancels remove the press they refer to; removing an unknown one changes
        // nothing.
        when (interaction) {
            is PressInteraction.Press -> pressedIds.add(interaction)
            is PressInteraction.Release -> pressedIds.remove(interaction.press)
            is PressInteraction.Cancel -> pressedIds.remove(interaction.press)
        }
        // Republished after every interaction, including ones that matched no branch.
        isPressed.value = pressedIds.isNotEmpty()
    }
}
