package o

/**
 * This interface represents a bidirectional mapping between two different types.
 * It allows forward and backward mapping functions to convert values from one type to another.
 *
 * @param T a type
 * @param V the other type
 */
interface BidirectionalMapper<T, V : androidx.compose.animation.core.AnimationVector> {
    // functions to map a given object from object T to object V
    fun forward(): Function1<T, V>

    // functions to map a given object from object V to object T
    fun backward(): Function1<V, T>
}
