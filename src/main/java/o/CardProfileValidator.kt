/*
 * Fails with code 711 when the given profile reports itself empty through isProfileEmpty, and
 * passes otherwise.
 */
package o

internal class CardProfileValidator(private val profile: `AccountPicker$AccountChooserOptions$Builder`) : ValidationStep {
    override fun validate(): ValidationResult {
        if (profile.isProfileEmpty()) return ValidationResult(711, "Card does not have Profile.")
        return ValidationResult()
    }
}
