package o

import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.foundation.layout.WindowInsets
import kotlin.jvm.internal.Lambda

/**
 * Records the given insets as the "insets" inspector property.
 */
class InsetsInspectorInfo2(
    val insets: WindowInsets
) : Lambda<Unit>(1), (InspectorInfo) -> Unit {

    override fun invoke(info: InspectorInfo) {
        val properties = info.properties
        // Adds rather than replaces, so each invocation records another entry.
        properties["insets"] = insets
    }
}
