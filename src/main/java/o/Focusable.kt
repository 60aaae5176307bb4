/*
 * Exposes whether an object currently holds focus, as a read-only flag.
 */
package o

interface Focusable {
    val isFocused: Boolean
}
