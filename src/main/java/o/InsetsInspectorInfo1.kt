package o

import kotlin.jvm.internal.Lambda

/**
 * Records the given insets as the "insets" inspector property.
 */
class InsetsInspectorInfo1(
    val insets: InsetsSpec
) : Lambda<Unit>(1), (InspectorData) -> Unit {

    override fun invoke(info: InspectorData) {
        val properties = info.properties
        // Appends each call, so repeated invocations add duplicate "insets" entries.
        properties.elements.add(NamedValue("insets", insets))
    }
}
