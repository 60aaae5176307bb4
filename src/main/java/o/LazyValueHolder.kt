/*
 * Runs the initializer only when value() is first read, then returns the cached result.
 */
package o

class LazyValueHolder<T>(initializer: () -> T) : SliderValueHolder<T> {
    @JvmField
    val lazyValue: Lazy<T> = lazy(initializer)

    override fun value(): T {
        return lazyValue.value
    }
}
