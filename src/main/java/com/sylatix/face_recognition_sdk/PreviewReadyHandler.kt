/*
 * Acts once a PreviewView is ready, and only when a session manager is present and enabled is
 * true. It then requests the camera provider for the view's context, starts the camera on that
 * view and calls onReady. In every other case it does nothing.
 */
package com.sylatix.face_recognition_sdk

import androidx.camera.view.PreviewView

import androidx.camera.lifecycle.ProcessCameraProvider

internal class PreviewReadyHandler(
  private val target: CameraSessionManager?,
  private val enabled: Boolean,
  private val onReady: () -> Unit
) : (PreviewView) -> Unit {
  override fun invoke(view: PreviewView) {
    if (target != null && enabled) {
      val request = ProcessCameraProvider.getInstance(view.context)
      target.startCamera(request, view)
      // Runs right after startCamera returns, whether or not the provider future has completed
      // yet.
      onReady()
    }
  }
}
