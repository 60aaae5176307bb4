/*
 * Value-local that keeps its current provider when the new value equals the provider's value.
 */
package o

class ReusingValueLocal<T>(
    factory: Producer<out T>,
) : ValueLocal<T>(factory) {
    override fun updatedProvider(
        value: T,
        valueProvider: ValueProvider<T>?,
    ): ValueProvider<T> {
        // A null provider, or a value that is not equal, gets a new ValueHolder.
        return if (valueProvider != null && valueProvider.value() == value) {
            valueProvider
        } else {
            ValueHolder(value)
        }
    }
}
