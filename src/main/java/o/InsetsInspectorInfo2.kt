package o

import kotlin.jvm.internal.Lambda

/**
 * Records the given insets as the "insets" inspector property.
 */
class InsetsInspectorInfo2(
    val insets: InsetsSpec
) : Lambda<Unit>(1), (InspectorData) -> Unit {

    override fun invoke(info: InspectorData) {
        val properties = info.properties
        // Adds rather than replaces, so each invocation records another entry.
        properties.elements.add(NamedValue("insets", insets))
    }
}
