/*
 * Extends the base program configuration validation with a QR form factor check. Any non-zero
 * status from the base check is returned as is. Otherwise, a configuration whose isCpUserProfile
 * is false fails with code 304, and one where it is true gets an empty ValidationResult.
 */
package o

import com.sylatix.compass.data.model.ProgramConfigurationResult

class ProgramConfigValidator(
    private val programConfigurationResult: ProgramConfigurationResult?
) : app.ProgramConfigurationValidator(programConfigurationResult) {

    override fun validate(): ValidationResult {
        val validationResult = super.validate()
        if (validationResult.status != 0) {
            return validationResult
        }

        return if (programConfigurationResult!!.isCpUserProfile) {
            ValidationResult()
        } else {
            ValidationResult(
                304,
                "Given Program ID is not configured for QR Form Factor. Kindly reach out to your Program Manager."
            )
        }
    }
}
