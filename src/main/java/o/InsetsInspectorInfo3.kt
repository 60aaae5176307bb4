package o

import kotlin.jvm.internal.Lambda

/**
 * Records the given insets as the "insets" inspector property.
 */
class InsetsInspectorInfo3(
    val insets: InsetsSpec
) : Lambda<Unit>(1), (InspectorData) -> Unit {

    override fun invoke(info: InspectorData) {
        val properties = info.properties
        // Each call appends a new "insets" entry; earlier entries remain.
        properties.elements.add(NamedValue("insets", insets))
    }
}
