/*
 * Adds a setter to SliderValueHolder's get, making the held T value writable.
 */
package o

internal interface HandleState<T> : SliderValueHolder<T> {

    override fun get(): T

    fun set(newValue: T)

}
