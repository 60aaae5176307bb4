/*
 * Inspector callback that records minLines, maxLines and the text style, in that order, as named
 * properties on the inspector data it receives.
 */
package o

import kotlin.jvm.internal.Lambda

class ScrollInspectorLambda(
    private val minLines: Int,
    private val maxLines: Int,
    private val textStyle: TextStyleSpec
) : Lambda<Unit>(1), UnaryFunction {
    /**
     * Casts the argument to InspectorData and returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        invoke(p1 as InspectorData)
        return Unit
    }

    fun invoke(inspectorData: InspectorData) {
        inspectorData.properties.items.add(NamedProperty("minLines", minLines))
        inspectorData.properties.items.add(NamedProperty("maxLines", maxLines))
        inspectorData.properties.items.add(NamedProperty("textStyle", textStyle))
    }
}
