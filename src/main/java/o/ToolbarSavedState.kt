/*
 * Turns its three parameters into a vectorized spec and compares instances by value.
 */
package o

/**
 * Spring animation spec with a damping ratio, a stiffness and an optional visibility threshold.
 */
class ToolbarSavedState<T> constructor(
    val dampingRatio: Float = 1.0f,
    val stiffness: Float = 1500.0f,
    val visibilityThreshold: T? = null
) : ValueAnimationSpec<T> {
    /**
     * The threshold is converted to a vector only when it is set; a null threshold stays null.
     */
    override fun <V : VectorValue> vectorize(
        converter: ValueConverter<T, V>
    ): VectorizedSpec<V> = ImageCaptureException(
        dampingRatio, stiffness, visibilityThreshold?.let { t ->
            converter.convertToVector().invoke(t)
        }
    )

    /**
     * Two specs are equal only when all three fields match.
     */
    override fun equals(other: Any?) = other is ToolbarSavedState<*> &&
        other.dampingRatio == dampingRatio &&
        other.stiffness == stiffness &&
        other.visibilityThreshold == visibilityThreshold

    /**
     * Combines the same three fields as equals, with a null threshold counting as 0.
     */
    override fun hashCode(): Int {
        var result = visibilityThreshold?.hashCode() ?: 0
        result = 31 * result + dampingRatio.hashCode()
        result = 31 * result + stiffness.hashCode()
        return result
    }
}
