/*
 * Holds the arguments of one ScanScreen call so that the call can be run again later with a new
 * composer.
 */
package com.sylatix.palm_recognition_sdk

import kotlin.jvm.internal.Lambda
import o.`DragAndDropModifierOnDragListener$modifier$1`
import o.`LazyGridDslKt$items$7`
import o.zzeb
import com.sylatix.palm_recognition_sdk.PalmScanScreenKt2.ScanScreen

internal class PalmPreviewActionLambda(
    @JvmField val config: `DragAndDropModifierOnDragListener$modifier$1`,
    @JvmField val callback: (PalmCaptureBase) -> Unit,
    @JvmField val result: ScanPalmViewState,
    @JvmField val changedFlags: Int,
    @JvmField val defaultFlags: Int,
) : Lambda<Unit>(2), Function2<`LazyGridDslKt$items$7`, Int, Unit> {
    /**
     * The changed argument passed in is not used. Flags start from the captured changedFlags with
     * bit 0 forced on.
     */
    override fun invoke(composer: `LazyGridDslKt$items$7`, changed: Int) {
        // Recomputes the changed flags for the restarted call
        val flags = changedFlags or 1
        val lowBits = flags and 0x12492492
        val highBits = flags and 0x24924924
        // The captured values go back in their original order, and defaultFlags is passed through
        // unchanged.
        ScanScreen(
            config,
            callback,
            result,
            composer,
            (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
            defaultFlags,
        )
    }
}
