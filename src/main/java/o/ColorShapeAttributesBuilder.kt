/*
 * Adds color and shape entries, in that order, to the scope's attribute list, wrapping the color
 * in ColorLongOps.
 */
package o

class ColorShapeAttributesBuilder(private val color: Long, private val shape: Shape) :
    (AttributeScope) -> Unit {
    override fun invoke(scope: AttributeScope) {
        ColorLongOps(color)
        scope.attributes.list.add(Attribute("color", ColorLongOps(color)))
        scope.attributes.list.add(Attribute("shape", shape))
    }
}
