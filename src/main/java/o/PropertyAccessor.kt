package o

/**
 * Read and write access to a set of float, long and boolean properties.
 */
interface PropertyAccessor : BaseScope {
    /**
     * Only setMode, setDepth(Long) and the Long and effect overloads of setEnd have default empty
     * bodies; every other member must be implemented.
     */
    fun getAlpha(): Float

    fun setAlpha(value: Float)

    fun setAlpha(value: Long)

    fun setScale(value: Float)

    fun setRotation(value: Float)

    fun setPivot(value: Float)

    fun getOffset(): Float

    fun setOffset(value: Float)

    // Does nothing unless overridden.
    fun setMode(value: Int) {

    }

    fun getStartTime(): Long

    fun setStartTime(value: Float)

    fun getShape(): Float

    fun setShape(shape: Shape)

    fun getEnd(): Float

    // Does nothing unless overridden.
    fun setEnd(value: Long) {

    }

    // Does nothing unless overridden.
    fun setEnd(value: LayerEffects.Effect) {

    }

    fun setEnd(enabled: Boolean)

    fun getWidth(): Float

    fun setWidth(value: Float)

    fun setDistance(value: Float)

    fun getHeight(): Float

    fun setHeight(value: Float)

    fun getValue(): Float

    fun getDepth(): Float

    fun setDepth(value: Float)

    // Does nothing unless overridden.
    fun setDepth(value: Long) {

    }
}
