/*
 * Declares a single check for whether more items remain.
 */
package o

interface HasNext {
    fun hasNext(): Boolean
}
