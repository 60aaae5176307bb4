/*
 * When invoked, reports a declined camera permission through the wrapped fragment's attempt-result
 * handling.
 */
package com.sylatix.palm_recognition_sdk

import com.sylatix.debug_sdk.util.AttemptResult

class PalmSettingsDialogListener(val fragment: PalmScanFragment) : () -> Unit {
    override fun invoke() {
        fragment.handleAttemptResult(AttemptResult.CameraPermissionDeclined)
    }

}
