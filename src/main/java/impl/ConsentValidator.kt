package impl

import com.sylatix.compass.model.consent.Consent

object ConsentValidator {
    // Fails with error code 200 when the consent carries no program ID.
    @JvmStatic
    fun validate(consent: Consent): ValidationResult {
        // Only emptiness is checked, so a programID made of spaces still passes.
        if (consent.programID.isEmpty()) {
            return ValidationResult(errorCode = 200, errorMessage = "ProgramID is null or empty")
        }

        return ValidationResult()
    }
}
