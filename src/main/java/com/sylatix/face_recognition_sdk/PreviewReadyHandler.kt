package com.sylatix.face_recognition_sdk

import androidx.camera.view.PreviewView

import o.animateThumbToCheckedState

internal class PreviewReadyHandler(
  private val target: CameraSessionManager?,
  private val enabled: Boolean,
  private val onReady: () -> Unit
) : (PreviewView) -> Unit {
  override fun invoke(view: PreviewView) {
    // Does nothing without a session or while disabled, so onReady never fires for a preview that
    // was not started.
    if (target != null && enabled) {
      val request = animateThumbToCheckedState.RemoteActionCompatParcelizer(view.context)
      target.startCamera(request, view)
      // Runs only after startCamera returns without throwing.
      onReady()
    }
  }
}
