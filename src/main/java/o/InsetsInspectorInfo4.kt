package o

import kotlin.jvm.internal.Lambda

/**
 * Records the given insets as the "insets" inspector property.
 */
class InsetsInspectorInfo4(
    val insets: InsetsSpec
) : Lambda<Unit>(1), (InspectorData) -> Unit {

    override fun invoke(info: InspectorData) {
        val properties = info.properties
        // Appending per call means the list can repeat "insets" entries.
        properties.elements.add(NamedValue("insets", insets))
    }
}
