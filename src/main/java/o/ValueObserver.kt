/*
 * Change callback; the in variance lets an observer of a supertype receive subtype values.
 */
package o

interface ValueObserver<in T> {
    fun onChanged(value: T)
}
