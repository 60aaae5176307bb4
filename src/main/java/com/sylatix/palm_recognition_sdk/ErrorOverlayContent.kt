/*
 * Composable lambda that draws the status message for a stored error and visibility flag, passing
 * on reworked changed flags and the caller's default flags.
 */
package com.sylatix.palm_recognition_sdk

import o.`DragAndDropModifierOnDragListener$modifier$1`
import o.`LazyGridDslKt$items$7`

internal class ErrorOverlayContent(
    private val screenState: `DragAndDropModifierOnDragListener$modifier$1`,
    private val error: Throwable?,
    private val visible: Boolean,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (`LazyGridDslKt$items$7`, Int) -> Unit {

    override fun invoke(composer: `LazyGridDslKt$items$7`, p1: Int) {
        // Recompute the changed flags forwarded to the status message
        val changed = changedFlags or 1
        // Example: changedFlags 0 gives changed 1, both masks yield 0, and the forwarded value is
        // 1 and 0xc9249249, which is 1.
        val lowBits = 0x12492492 and changed
        val highBits = 0x24924924 and changed
        renderStatusMessage(
            screenState, error, visible,
            composer,
            changed and 0xc9249249.toInt() or (highBits shr 1 or lowBits) or (lowBits shl 1 and highBits),
            defaultFlags
        )
    }

}
