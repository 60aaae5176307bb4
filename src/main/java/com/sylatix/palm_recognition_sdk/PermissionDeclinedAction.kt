/*
 * Callback that reports a declined camera permission to the owning fragment as an attempt result.
 */
package com.sylatix.palm_recognition_sdk

import com.sylatix.debug_sdk.util.AttemptResult

internal class PermissionDeclinedAction(
    private val callbackHolder: PalmScanFragment
) : () -> Unit {

    override fun invoke() {
        callbackHolder.handleAttemptResult(AttemptResult.CameraPermissionDeclined)
    }
}
