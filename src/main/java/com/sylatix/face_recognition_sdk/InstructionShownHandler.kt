/*
 * Handles the boolean result of the instruction step. When wasOpened is false, it stores
 * SCAN_FACE_INSTRUCTION_KEY as true, sets the show result and marks capture stopped. When
 * wasOpened is true, it only resets the view state.
 */
package com.sylatix.face_recognition_sdk

import android.content.SharedPreferences
import androidx.core.content.edit

internal class InstructionShownHandler(private val presenter: FaceScanSession) : (Boolean) -> Unit {
  override fun invoke(wasOpened: Boolean) {
    if (!wasOpened) {
      // The cast throws ClassCastException if lazyHelper's value is not SharedPreferences.
      val prefs = presenter.faceSettings.lazyHelper.value as SharedPreferences
      // With commit = true the write is synchronous, so the flag is persisted before the session
      // calls that follow.
      prefs.edit(commit = true) { putBoolean("SCAN_FACE_INSTRUCTION_KEY", true) }
      presenter.setShowResult(true)
      presenter.markCaptureStopped()
    } else {
      presenter.resetViewState()
    }
  }
}
