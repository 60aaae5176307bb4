/*
 * Holds a version number as major and minor, with the counter's maximum and its current value.
 */
package o

data class SamVersionAndCounter(val major: Int, val minor: Int, val maxCounter: Int, val currentCounter: Int)
