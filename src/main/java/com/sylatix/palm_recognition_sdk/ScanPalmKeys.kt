package com.sylatix.palm_recognition_sdk

import android.content.Context
import android.view.TextureView

/** Builds the palm scan's camera preview view. */
internal object ScanPalmKeys : (Context) -> TextureView {
    override fun invoke(context: Context): TextureView = TextureView(context)
}
