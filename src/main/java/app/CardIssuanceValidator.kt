/*
 * Adds one rule to the inherited program configuration check: once the base validation passes, it
 * rejects programs whose card flag is false, returning code 303.
 */
package app

import app.ProgramConfigurationValidator as ProgramValidator
import com.sylatix.compass.data.model.ProgramConfigurationResult

class CardIssuanceValidator(
    private val programConfigurationResult: ProgramConfigurationResult?
) : ProgramValidator(programConfigurationResult) {

    override fun validate(): ValidationResult {
        val validationResultFromSuperClass = super.validate()

        // A non-zero code from the base check is returned unchanged, so a base failure wins over
        // the 303 rule.
        if (validationResultFromSuperClass.code != 0) {
            return validationResultFromSuperClass
        }

        if (!programConfigurationResult?.isCompassCard!!) {
            return ValidationResult(
                303,
                "Cards cannot be issued to this Program"
            )
        }

        return ValidationResult()
    }

}
