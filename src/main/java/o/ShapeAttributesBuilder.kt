/*
 * Appends alpha, brush and shape entries, in that order, to the scope's attribute list each time
 * it is invoked.
 */
package o

class ShapeAttributesBuilder(
    private val alpha: Float,
    private val brush: Brush,
    private val shape: Shape
) : (AttributeScope) -> Unit {
    override fun invoke(scope: AttributeScope) {
        scope.attributes.list.add(Attribute("alpha", alpha))
        scope.attributes.list.add(Attribute("brush", brush))
        scope.attributes.list.add(Attribute("shape", shape))
    }
}
