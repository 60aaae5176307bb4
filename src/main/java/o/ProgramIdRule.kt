/*
 * Fails with code 200 when the program id is null or blank by TextChecks, and otherwise returns a
 * default ValidationResult.
 */
package o

class ProgramIdRule(private val programGuid: String?) : ValidationRule {

    override fun validate(): ValidationResult {
        if (programGuid == null || TextChecks.isBlank(programGuid)) {
            return ValidationResult(200, "Program Id is null or empty")
        }
        return ValidationResult()
    }
}
