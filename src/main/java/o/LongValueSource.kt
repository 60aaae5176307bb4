/*
 * Supplies a Long value through a single method.
 */
package o

interface LongValueSource {
    fun value(): Long
}
