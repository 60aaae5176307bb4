/*
 * Restart lambda that re-runs StateContent with its stored modifier, content, state and defaults.
 * The changed value it receives is ignored in favor of the stored changedBits.
 */
package com.sylatix.face_recognition_sdk

import kotlin.jvm.internal.Lambda
import o.`DragAndDropModifierOnDragListener$modifier$1`
import o.`LazyGridDslKt$items$7`
import o.zzeb

class StateContentWrapper(
    val modifier: `DragAndDropModifierOnDragListener$modifier$1`?,
    val content: zzeb<Throwable, Unit>,
    val state: ScanFaceViewState,
    val changedBits: Int,
    val defaultBits: Int
) : Lambda<Unit>(2), Function2<`LazyGridDslKt$items$7`, Int, Unit> {
    override fun invoke(composer: `LazyGridDslKt$items$7`, changed: Int) {
        val modifier = this.modifier
        val content = this.content
        val state = this.state
        // Carries the caller's change flags over to the restarted call.
        val flags = changedBits or 1
        val lowBits = 0x12492492 and flags
        val highBits = 0x24924924 and flags
        // A field holding 10 becomes 01, while 00, 01 and 11 stay as they are. For example,
        // changedBits 0b100000 gives 0b10001, and 0b0110 gives 0b0111.
        val updateChangedFlags = (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)

        StateContent(modifier, content, state, composer, updateChangedFlags, defaultBits)
    }
}
