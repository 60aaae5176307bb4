/*
 * Calls ColoredProgressRing again with the arguments captured at its first call, acting as a
 * two-argument function of the composer and a changed value.
 */
package com.sylatix.face_recognition_sdk

import kotlin.jvm.internal.Lambda
import o.`DragAndDropModifierOnDragListener$modifier$1`
import o.`LazyGridDslKt$items$7`

/**
 * Restart target for ColoredProgressRing, rebuilding the call from the captured arguments.
 */
class ColoredProgressRingRestart(
    val modifier: `DragAndDropModifierOnDragListener$modifier$1`?,
    val progress: Float,
    val error: Throwable?,
    val enabled: Boolean,
    val changedBits: Int,
    val defaultBits: Int
) : Lambda<Unit>(2), Function2<`LazyGridDslKt$items$7`, Int, Unit> {
    override fun invoke(composer: `LazyGridDslKt$items$7`, changed: Int) {
        // The flags passed on are derived from changedBits alone, with its lowest bit set. The two
        // masks then split its bits into groups, and the shifts below recombine them before the
        // call.
        val flags = changedBits or 1
        val lowBits = 0x12492492 and flags
        val highBits = 0x24924924 and flags
        val updateChangedFlags = (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
        ColoredProgressRing(modifier, progress, error, enabled, composer, updateChangedFlags, defaultBits)
    }
}
