/*
 * Passes each received Throwable, together with the held session, to FaceScanSession.handleError.
 */
package com.sylatix.face_recognition_sdk

internal class ErrorHandler(private val presenter: FaceScanSession) : (Throwable) -> Unit {
  override fun invoke(it: Throwable) = FaceScanSession.handleError(presenter, it)
}
