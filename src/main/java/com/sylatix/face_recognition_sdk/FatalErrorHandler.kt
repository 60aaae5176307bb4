/*
 * Wraps any Throwable in AttemptResult.FatalError and hands it to the fragment's
 * handleAttemptResult.
 */
package com.sylatix.face_recognition_sdk

import com.sylatix.debug_sdk.util.AttemptResult

internal class FatalErrorHandler(private val handler: FaceScanFragment) : (Throwable) -> Unit {
  override fun invoke(it: Throwable) = handler.handleAttemptResult(AttemptResult.FatalError(it))
}
