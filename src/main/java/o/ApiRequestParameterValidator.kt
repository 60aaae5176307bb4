package o

import com.sylatix.compass.model.consent.Consent

/** The request checks of a consent (AppComponent's member, created lazily). */
class ApiRequestParameterValidator {
    companion object {
        /** The consent must name its program (200). */
        fun validate(consent: Consent): ValidationResult = ProgramIdRule(consent.programID).validate()
    }
}
