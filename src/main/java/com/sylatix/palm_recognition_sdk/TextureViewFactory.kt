/*
 * Builds a fresh TextureView from the given Context on every call; nothing is cached between
 * calls.
 */
package com.sylatix.palm_recognition_sdk

import android.content.Context
import android.view.TextureView
import android.view.View
import android.view.ViewGroup

/**
 * Creates a [TextureView] that fills its parent.
 */
object TextureViewFactory : (Context) -> View {
    override fun invoke(context: Context): View =
        TextureView(context).apply {
            // MATCH_PARENT on both axes, so the enclosing container decides the final size.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
}
