/*
 * Builds one Dimensions per state element at construction; getDimension looks one up by index and
 * throws when the index is out of range.
 */
package o

class RangeDimensionProvider internal constructor(state: Container, headerWidth: Float, itemWidth: Float) :
    ItemProvider {
    private val dimensions = (0 until state.count()).map { i ->
        Dimensions(headerWidth, itemWidth, state.getValueAt(i))
    }

    override fun getDimension(index: Int): Dimension {
        return dimensions[index]
    }
}
