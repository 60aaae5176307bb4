/*
 * Fails with code 761 unless rIdExists finds the requested r-ID among the profile's rIds, and
 * passes otherwise.
 */
package o

internal class RIdValidator(private val profile: `AccountPicker$AccountChooserOptions$Builder`, private val rId: String) : ValidationStep {
    override fun validate(): ValidationResult {
        if (!rIdExists(profile.rIds, rId)) return ValidationResult(761, "Requested r-ID does not exist on card")
        return ValidationResult()
    }
}
