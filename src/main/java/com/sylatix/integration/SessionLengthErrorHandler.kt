/*
 * When the throwable is a SessionLengthException, the activity is finished with a fixed log
 * message and the "int.debugSettingsError" code. Every other throwable is ignored here.
 */
package com.sylatix.integration

import com.sylatix.debug_sdk.data.exception.SessionLengthException
import com.sylatix.integration.ui.ScanActivity

class SessionLengthErrorHandler(
    val activity: ScanActivity
) : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        if (t is SessionLengthException) {
            activity.finishWithError(
                errorLogMessage = "Session id must not be longer than 36 characters",
                errorCode = "int.debugSettingsError"
            )
        }
    }
}
