/*
 * Returns the same single Dimensions object for every index, whatever index is passed.
 */
package o

class DimensionProvider internal constructor(header: Float, item: Float) : ItemProvider {
    private val dimensions = Dimensions(header, item)

    override fun getDimension(index: Int): Dimension {
        return dimensions
    }
}
