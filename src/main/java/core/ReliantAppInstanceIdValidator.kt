/*
 * Checks that a reliant app instance id was supplied: a non-null, non-blank id gives a default
 * ValidationResult, anything else gives error code 200.
 */
package core

public class ReliantAppInstanceIdValidator(reliantAppInstanceId: String?) : Validator {
    private val reliantAppInstanceId: String? = reliantAppInstanceId

    public override fun validate(): ValidationResult {
        val id = this.reliantAppInstanceId
        // Both null and blank text, such as spaces only, fall to the error branch.
        return if (id != null && !TextChecks.isBlank(id)) {
            ValidationResult()
        } else {
            ValidationResult(errorCode = 200, errorMessage = "ReliantAppInstanceId is null or empty")
        }
    }
}
