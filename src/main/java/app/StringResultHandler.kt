/*
 * Routes a string outcome for RegistrationCaptureActivity: a success goes to handleStringResult
 * along with the activity's result extra, and a failure goes to handleError.
 */
package app

internal class StringResultHandler(
    private val retry: RegistrationCaptureActivity
) : Function1<Outcome<String>, Unit> {

    override fun invoke(intent: Outcome<String>) {
        when (intent) {
            is Outcome.Success -> {
                RegistrationCaptureActivity.handleStringResult(
                    retry,
                    intent,
                    RegistrationCaptureActivity.getResultExtra(retry)
                )
            }

            is Outcome.Failure -> {
                retry.handleError(intent)
            }
        }
    }
}
