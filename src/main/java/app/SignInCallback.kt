/*
 * Adapts ValidationFlow callbacks for RegistrationCaptureActivity. On success it marks the device
 * validated and shows the progress view; on error it converts the result through ValidationHelper
 * and handles it as a failure outcome.
 */
package app

import android.view.View
import kotlin.UninitializedPropertyAccessException

class SignInCallback internal constructor(
    private val retry: RegistrationCaptureActivity
) : ValidationFlow.Callback {

    override fun onSuccess() {
        RegistrationCaptureActivity.onDeviceValidated(retry)
        // Throws if binding is missing, after onDeviceValidated has already run.
        val bindingMethod = RegistrationCaptureActivity.getBinding(retry)
            ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
        bindingMethod.progressView.visibility = View.VISIBLE
    }

    override fun onError(result: ValidationResult) {
        val error = ValidationHelper.errorFrom(result as ErrorInfo, retry)
        retry.handleError(Outcome.Failure(error))
    }
}
