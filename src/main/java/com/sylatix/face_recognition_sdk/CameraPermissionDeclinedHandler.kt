/*
 * Gives a no-argument function that reports AttemptResult.CameraPermissionDeclined to the owning
 * FaceScanFragment through handleAttemptResult each time it is called.
 */
package com.sylatix.face_recognition_sdk

import com.sylatix.debug_sdk.util.AttemptResult

internal class CameraPermissionDeclinedHandler(private val owner: FaceScanFragment) : () -> Unit {
  override fun invoke() =
      owner.handleAttemptResult(AttemptResult.CameraPermissionDeclined)
}
