/*
 * Passes only when a consent exists and its value is ACCEPT; otherwise, including null, it returns
 * code 402.
 */
package o

import com.sylatix.compass.domain.models.ConsentValue

internal class ConsentValueValidator(private val consent:ConsentModel?):InputValidator {
    override fun validate(): ValidationResult {
        if (consent==null || consent.consentValue !=ConsentValue.ACCEPT)
            return ValidationResult(402,"Consent value does not match")
        return ValidationResult()
    }
}
