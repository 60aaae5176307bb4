/*
 * Holds the arguments of one ScanPalmScreen call, including the session, the overlay and retry
 * switches and the completion callback, so that the call can be run again later with a new
 * composer.
 */
package com.sylatix.palm_recognition_sdk

import kotlin.jvm.internal.Lambda
import o.`DragAndDropModifierOnDragListener$modifier$1`
import o.`LazyGridDslKt$items$7`
import com.sylatix.palm_recognition_sdk.ScanPalmScreenKt.ScanPalmScreen

internal class PalmScanActionLambda(
    @JvmField val config: `DragAndDropModifierOnDragListener$modifier$1`,
    @JvmField val sdk: PalmSession,
    @JvmField val hasOverlay: Boolean,
    @JvmField val allowRetry: Boolean,
    @JvmField val onComplete: () -> Unit,
    @JvmField val changedFlags: Int,
    @JvmField val defaultFlags: Int,
) : Lambda<Unit>(2), Function2<`LazyGridDslKt$items$7`, Int, Unit> {
    /**
     * The changed argument is ignored. Only the captured changedFlags, with bit 0 forced on, feed
     * the recomputed value.
     */
    override fun invoke(composer: `LazyGridDslKt$items$7`, changed: Int) {
        // Recomputes the changed flags for the restarted call
        val flags = changedFlags or 1
        val lowBits = flags and 0x12492492
        val highBits = flags and 0x24924924
        // defaultFlags is passed through unchanged.
        ScanPalmScreen(
            config,
            sdk,
            hasOverlay,
            allowRetry,
            onComplete,
            composer,
            (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
            defaultFlags,
        )
    }
}
