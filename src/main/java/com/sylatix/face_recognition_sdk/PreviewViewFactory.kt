/*
 * Builds a CameraX PreviewView that fills its parent, scales the camera frames to fill it and uses
 * the compatible implementation mode.
 */
package com.sylatix.face_recognition_sdk

import android.content.Context
import android.view.ViewGroup

import androidx.camera.view.PreviewView

internal object PreviewViewFactory : (Context) -> PreviewView {
  override fun invoke(context: Context): PreviewView = PreviewView(context).apply {
    layoutParams =
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    // FILL_CENTER keeps the aspect ratio and crops whatever overflows the view.
    scaleType = PreviewView.ScaleType.FILL_CENTER
    // COMPATIBLE mode draws the preview through a TextureView.
    implementationMode = PreviewView.ImplementationMode.COMPATIBLE
  }
}
