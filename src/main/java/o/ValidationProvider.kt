/*
 * A single-method interface that returns a ValidationResult each time validate is called.
 */
package o

fun interface ValidationProvider {
    fun validate(): ValidationResult
}
