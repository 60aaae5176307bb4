package com.sylatix.palm_recognition_sdk

import o.`DragAndDropModifierOnDragListener$modifier$1`
import o.`LazyGridDslKt$items$7`
import o.setAllowsGoneWidget

/** Builds the overlay's shape path once, on first use. */
internal object StatusMessageShapeLambda : () -> setAllowsGoneWidget {
    override fun invoke(): setAllowsGoneWidget = androidx.compose.ui.graphics.Path()
}

/** Runs the status overlay again with the arguments of its last pass. */
internal class StatusMessageRestartLambda(
    private val modifier: `DragAndDropModifierOnDragListener$modifier$1`?,
    private val error: Throwable?,
    private val visible: Boolean,
    private val changed: Int,
    private val defaults: Int
) : (`LazyGridDslKt$items$7`, Int) -> Unit {
    override fun invoke(composer: `LazyGridDslKt$items$7`, force: Int) {
        renderStatusMessage(modifier, error, visible, composer, changed or 1, defaults)
    }
}
