/*
 * Throws when toIndex exceeds size; equal passes, e.g. size 5: 5 ok, 6 throws.
 */
package o

internal fun checkToIndex(
    toIndex: Int,
    size: Int
) {
    if (toIndex > size) throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
}
