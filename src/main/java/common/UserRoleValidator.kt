/*
 * Rejects a null, empty or whitespace-only user role with error code 200; otherwise returns an
 * empty ValidationResult.
 */
package common

/**
 * Validates the user role.
 */
class UserRoleValidator(private val role: String?) : Validator {

    override fun validate(): ValidationResult = if (role.isNullOrBlank())
        ValidationResult(200, "User Role is null or empty")
    else
        ValidationResult()
}
