/*
 * Handles a failure by printing its stack trace to standard error.
 */
package com.sylatix.face_recognition_sdk

internal class OnFailureReference(private val receiver: CameraSessionManager) : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    e.printStackTrace()
  }
}
