/*
 * Fails with code 403 when a new consent is flagged as present, and passes otherwise.
 */
package o

class ConsentValueValidator2(private val isNewConsentPresent: Boolean) : ValidationStep {
    override fun validate(): ValidationResult {
        if (isNewConsentPresent) return ValidationResult(403, "Invalid Consent value")
        return ValidationResult()
    }
}
