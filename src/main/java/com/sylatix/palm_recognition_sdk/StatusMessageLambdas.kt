package com.sylatix.palm_recognition_sdk

import o.setAllowsGoneWidget

/** Builds the overlay's shape path once, on first use. */
internal object StatusMessageShapeLambda : () -> setAllowsGoneWidget {
    override fun invoke(): setAllowsGoneWidget = androidx.compose.ui.graphics.Path()
}
