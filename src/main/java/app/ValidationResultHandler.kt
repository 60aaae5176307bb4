/*
 * Handles the outcome of basic request validation for RegistrationCaptureActivity. A success is
 * logged and moves on to capture; a failure is logged and passed to handleError.
 */
package app

internal class ValidationResultHandler(
    private val retry: RegistrationCaptureActivity
) : Function1<Outcome<Boolean>, Unit> {

    override fun invoke(intent: Outcome<Boolean>) {
        when (intent) {
            is Outcome.Success -> {
                // A success is written both through the activity's logMessage and through Logger,
                // while a failure goes only through logMessage.
                RegistrationCaptureActivity.logMessage(
                    retry.logTag,
                    "Basic request validation Successful"
                )
                Logger.log(
                    retry.logTag,
                    "Basic request validation Successful"
                )
                RegistrationCaptureActivity.proceedToCapture(retry)
            }

            is Outcome.Failure -> {
                RegistrationCaptureActivity.logMessage(
                    retry.logTag,
                    "Basic request validation Fail"
                )
                retry.handleError(intent)
            }
        }
    }
}
