/*
 * Wraps a pair of conversion functions and returns each of them unchanged from forward and
 * backward.
 */
package o

internal class LambdaConverter<T, V : Container>
constructor(
    forward: (T) -> V,
    backward: (V) -> T
) : Converter<T, V> {
    private val forwardFn: (T) -> V = forward
    private val backwardFn: (V) -> T = backward

    override fun forward(): (T) -> V = forwardFn

    override fun backward(): (V) -> T = backwardFn
}
