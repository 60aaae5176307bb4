package com.sylatix.palm_recognition_sdk

import androidx.compose.ui.graphics.Path

/** Builds the overlay's shape path once, on first use. */
internal object StatusMessageShapeLambda : () -> Path {
    override fun invoke(): Path = androidx.compose.ui.graphics.Path()
}
