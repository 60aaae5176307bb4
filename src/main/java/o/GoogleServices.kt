/*
 * Returns error code 101 when constructed with needsActivation true; otherwise returns a
 * ValidationResult built with its defaults.
 */
package o

internal class GoogleServices(private val needsActivation: Boolean): Validator {
    override fun validate(): ValidationResult {
        return if (needsActivation) {
            ValidationResult(101, "Kernel must be activated")
        } else {
            ValidationResult()
        }
    }
}
