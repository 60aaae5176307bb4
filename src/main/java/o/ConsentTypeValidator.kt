package o

import com.sylatix.compass.domain.models.ConsentType

/**
 * Passes only for a non-null consent of type BIOMETRIC, and a null consent or any other type gives
 * code 401.
 */
internal class ConsentTypeValidator(private val consent: ConsentModel?) : ValidationStep {
    override fun validate(): ValidationResult {
        if (consent != null && consent.consentType == ConsentType.BIOMETRIC) return ValidationResult()
        return ValidationResult(401, "Consent type does not match")
    }
}
