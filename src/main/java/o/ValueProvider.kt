/*
 * Produces a value of type T on each call.
 */
package o

interface ValueProvider<out T> {
    fun value(): T
}
