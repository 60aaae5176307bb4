/*
 * Provides a fixed date-time pattern string and the current time in epoch milliseconds.
 */
package o

internal class Timestamps {
    companion object {
        private val PATTERN: String = "dd-MM-yy'-T'HH-mm-ss"

        fun pattern(): String = PATTERN

        fun now(): Long = System.currentTimeMillis()
    }
}
