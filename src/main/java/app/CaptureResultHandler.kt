/*
 * Routes the outcome of a card-profile load for RegistrationCaptureActivity. A success starts
 * biometric capture with the loaded profile and the activity's stored capture request, and a
 * failure is passed to the activity's handleError.
 */
package app

import com.sylatix.compass.kernel.core.biometrics.model.CardProfile
import kotlin.UninitializedPropertyAccessException

internal class CaptureResultHandler(
    private val retry: RegistrationCaptureActivity
) : Function1<Outcome<CardProfile>, Unit> {

    override fun invoke(intent: Outcome<CardProfile>) {
        when (intent) {
            is Outcome.Success -> {
                // A null request throws here, so capture never starts without one.
                val request = RegistrationCaptureActivity.getRegistrationCaptureRequest(retry)
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property registrationCaptureRequest has not been initialized"
                    )
                RegistrationCaptureActivity.startBiometricCapture(
                    retry, request, intent.data
                )
            }

            is Outcome.Failure -> {
                retry.handleError(intent)
            }
        }
    }
}
