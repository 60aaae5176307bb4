/*
 * Runs as a one-argument callback on a validation result: a zero error code launches background
 * work that decodes the captured bio token request and routes the outcome, and any other code logs
 * and shows the failure. In that work a decoded identity goes to the presenter's
 * handleBioDataResult, while each error is both posted to the presenter's errorEvent and reported
 * through the use case cast to BiotokenVerifier.
 */
package o

import com.sylatix.compass.jwt.BioTokenVerificationRequest
import com.sylatix.compass.model.biometrictoken.VerificationUserBioTokenRequest
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles the use case validation result before the bio token check.
 * On success the captured bio token is checked in the background, otherwise the error is shown.
 */
internal class BioTokenVerificationBioLambda(private val signed: BioTokenVerificationActivity) : Lambda<Unit>(1),
    (ValidationResult) -> Unit {
    override fun invoke(result: ValidationResult) {
        BioTokenVerificationActivity.log(signed.context, "use case validation completed")
        // Only an error code of exactly 0 counts as success; every other code takes the else
        // branch.
        if (result.errorCode == 0) {
            // The coroutine lives in the activity's lifecycleScope, so it is cancelled with the
            // activity, and Dispatchers.Default keeps decoding off the main thread.
            signed.lifecycleScope.launch(Dispatchers.Default) {
                val binder = BioTokenVerificationActivity.presenter(signed)

                // The request, use case and readCount are read once when the coroutine starts, so
                // later changes on the activity do not affect this run.
                val captureRequest = signed.captureBioTokenVerificationRequest
                val consumerBioTokenUseCase = signed.useCase
                val validationMode = signed.readCount

                val validationCheckResponse = captureRequest.request
                // A decoding failure yields error code 103 with a null identity in the report; on
                // success the branch depends on the runtime type of the original request.
                when (val validationResponse =
                    BiometricUseCase.decodeBioToken(captureRequest)) {
                    is ApiResult.Success -> {
                        // Only a VerificationUserBioTokenRequest is checked against the token
                        // header's program GUID; a BioTokenVerificationRequest goes straight to
                        // handleBioDataResult.
                        when (validationCheckResponse) {
                            is VerificationUserBioTokenRequest -> {
                                // the token must belong to the same program as the request
                                if (captureRequest.request.programGUID == validationResponse.value.header.programGuid) {
                                    binder.handleBioDataResult(
                                        validationResponse.value.identity,
                                        consumerBioTokenUseCase,
                                        captureRequest,
                                        validationMode
                                    )
                                } else {
                                    // On a program mismatch handleBioDataResult is skipped and
                                    // error 1004 is reported with the decoded identity.
                                    val errorMsg = ValidationResult(1004)
                                    binder.errorEvent.post(errorMsg)
                                    (consumerBioTokenUseCase as BiotokenVerifier).reportVerification(
                                        captureRequest,
                                        validationResponse.value.identity,
                                        BiometricLandingViewModel.verificationTransactionType(validationMode),
                                        errorMsg
                                    )
                                }
                            }

                            is BioTokenVerificationRequest -> {
                                binder.handleBioDataResult(
                                    validationResponse.value.identity,
                                    consumerBioTokenUseCase,
                                    captureRequest,
                                    validationMode
                                )
                            }
                        }
                    }

                    is ApiResult.Failure -> {
                        val errorMsg = ValidationResult(103)
                        binder.errorEvent.post(errorMsg)
                        (consumerBioTokenUseCase as BiotokenVerifier).reportVerification(
                            captureRequest,
                            null,
                            BiometricLandingViewModel.verificationTransactionType(validationMode),
                            errorMsg
                        )
                    }
                }
            }
        } else {
            BioTokenVerificationActivity.log(signed.context, "init bio token validation failed")
            signed.showError(Validation.ValidationFailure(result.toErrorDetails(signed)))
        }
    }
}
