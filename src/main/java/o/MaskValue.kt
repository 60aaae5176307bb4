/*
 * Pairs a bit mask with a value, both exposed as Ints.
 */
package o

internal interface MaskValue {
    val mask: Int
    val value: Int
}
