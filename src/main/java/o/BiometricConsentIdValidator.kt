/*
 * Fails with code 403 when the consent id is null, empty or only whitespace.
 */
package o

internal class BiometricConsentIdValidator(private val consentId: String?) : ValidationStep {
    override fun validate(): ValidationResult {
        if (consentId.isNullOrBlank()) return ValidationResult(403, "Biometric Consent Id is empty")
        return ValidationResult()
    }
}
