/*
 * Checks that the requested authentication method is in the model's supported list, and returns
 * code 551 when it is not.
 */
package o

internal class AuthMethodValidator(private val authMethodModel: AuthMethodModel, private val authMethod: String) : ValidationStep {
    override fun validate(): ValidationResult {
        if (authMethodModel.supportedMethods.isEmpty() or !authMethodModel.supportedMethods.contains(authMethod))
            return ValidationResult(551, "Authentication method type is not supported.")
        return ValidationResult()
    }
}
