/*
 * Logs the failure and shows a Validation.ValidationFailure built from the result's error details,
 * without checking the error code first.
 */
package o

import kotlin.jvm.internal.Lambda

/**
 * Logs a failed validation and shows the error.
 */
internal class BioTokenVerificationFailureLambda(private val signed: BioTokenVerificationActivity) : Lambda<Unit>(1),
    (ValidationResult) -> Unit {
    override fun invoke(result: ValidationResult) {
        BioTokenVerificationActivity.log(signed.context, "validation failed")
        signed.showError(Validation.ValidationFailure(result.toErrorDetails(signed)))
    }
}
