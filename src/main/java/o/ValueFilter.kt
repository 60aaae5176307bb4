/*
 * A single-method predicate deciding whether a possibly null value is accepted, usable as a
 * lambda.
 */
package o

fun interface ValueFilter {
    fun isAccepted(value: Any?): Boolean
}
