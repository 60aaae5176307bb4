/*
 * Records the indication and interaction source as the inspector properties "indication" and
 * "interactionSource", so inspection tools can show which values the modifier was built with.
 */
package o

import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.Indication

/**
 * Inspector info for the indication modifier.
 */
internal class IndicationInspectorLambda(
    val indication: Indication,
    val interactionSource: InteractionSource,
) : Function1<InspectorInfo, Unit> {

    override fun invoke(info: InspectorInfo) {
        info.properties["indication"] = indication
        info.properties.set(
                name = "interactionSource",
                value = interactionSource
        )
    }
}
