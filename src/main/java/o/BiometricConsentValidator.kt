/*
 * Fails with code 400 when no consent model is given, and any non-null consent passes.
 */
package o

internal class BiometricConsentValidator(private val consent: ConsentModel?) : ValidationStep {
    override fun validate(): ValidationResult {
        if (consent == null) return ValidationResult(400, "Consent for biometric capture not found")
        return ValidationResult()
    }
}
