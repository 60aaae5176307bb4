/*
 * Restart lambda that re-runs ProgressRing with its stored arguments and defaults, using the
 * stored changedBits instead of the changed value it receives.
 */
package com.sylatix.face_recognition_sdk

import kotlin.jvm.internal.Lambda
import o.`DragAndDropModifierOnDragListener$modifier$1`
import o.`LazyGridDslKt$items$7`
import o.zzea

class ProgressRingWrapper(
    val modifier: `DragAndDropModifierOnDragListener$modifier$1`?,
    val state: ProgressRingState,
    val enabled: Boolean,
    val content: zzea<Unit>,
    val changedBits: Int,
    val defaultBits: Int
) : Lambda<Unit>(2), Function2<`LazyGridDslKt$items$7`, Int, Unit> {
    override fun invoke(composer: `LazyGridDslKt$items$7`, changed: Int) {
        val modifier = this.modifier
        val state = this.state
        val enabled = this.enabled
        val content = this.content
        // Carries the caller's change flags over to the restarted call.
        val flags = changedBits or 1
        val lowBits = 0x12492492 and flags
        val highBits = 0x24924924 and flags
        // In each 3-bit field, the two low bits map 00→00, 01→01, 10→01 and 11→11, the third bit
        // is kept and bit 0 is set. For example, changedBits 0b0100 gives flags 5 and a result of
        // 0b0011.
        val updateChangedFlags = (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)

        ProgressRing(modifier, state, enabled, content, composer, updateChangedFlags, defaultBits)
    }
}
