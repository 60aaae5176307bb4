package o

import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.foundation.layout.WindowInsets
import kotlin.jvm.internal.Lambda

/**
 * Records the given insets as the "insets" inspector property.
 */
class InsetsInspectorInfo1(
    val insets: WindowInsets
) : Lambda<Unit>(1), (InspectorInfo) -> Unit {

    override fun invoke(info: InspectorInfo) {
        val properties = info.properties
        // Appends each call, so repeated invocations add duplicate "insets" entries.
        properties["insets"] = insets
    }
}
