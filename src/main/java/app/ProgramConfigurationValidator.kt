package app

import com.sylatix.compass.data.model.ProgramConfigurationResult

/**
 * Validates if the program configuration has been loaded.
 * Returns an error if configuration is null.
 *
 * @param programConfigurationResult Program configuration
 */
open class ProgramConfigurationValidator(
    private val programConfigurationResult: ProgramConfigurationResult?,
) : Validator {

    override fun validate(): ValidationResult =
        if (programConfigurationResult == null) {
            // Code 300 marks a missing configuration; any non-null result passes, whatever it
            // holds.
            ValidationResult(
                300,
                "Program configuration not available"
            )
        } else {
            ValidationResult()
        }
}
