/*
 * Fails with code 774 when the configuration result or its programSpaceConfig is null, since the
 * safe call covers both, and otherwise succeeds.
 */
package o

import com.sylatix.compass.data.model.ProgramConfigurationResult

class ProgramSpaceConfigRule(
    private val programConfigurationResult: ProgramConfigurationResult?
) : ValidationRule {
    override fun validate(): ValidationResult = if (programConfigurationResult?.programSpaceConfig == null) {
        ValidationResult(774, "Program Space configuration not available")
    } else {
        ValidationResult()
    }

}
