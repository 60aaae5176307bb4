/*
 * Contract for testing whether a point lies inside a button, with radius and attach.
 */
package o

interface ReferencedIds {
    fun isInside(x: Float, y: Float, button: AllowsGoneWidget): Boolean

    fun radius(): Float

    fun attach(button: AllowsGoneWidget)
}
