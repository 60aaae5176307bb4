package o

import kotlin.jvm.internal.Lambda

/**
 * Handles the use case validation result.
 * On success it proceeds, otherwise the error is shown.
 */
internal class BioTokenVerificationValidationLambda(private val signed: BioTokenVerificationActivity) :
    Lambda<Unit>(1), (ValidationResult) -> Unit {
    override fun invoke(result: ValidationResult) {
        BioTokenVerificationActivity.log(signed.context, "use case validation completed")
        Logger.log(signed.context, "Usecase validation completed")
        // Only an errorCode of 0 counts as success. Any other code, negative ones included, is
        // shown to the user as a ValidationFailure.
        if (result.errorCode == 0) {
            BioTokenVerificationActivity.proceed(signed)
        } else {
            BioTokenVerificationActivity.log(signed.context, "init validation failed")
            signed.showError(Validation.ValidationFailure(result.toErrorDetails(signed)))
        }
    }
}
