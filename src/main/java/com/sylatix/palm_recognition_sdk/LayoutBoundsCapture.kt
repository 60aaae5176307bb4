/*
 * Layout callback that turns the measured size into a center point, a half-extent and a square
 * bound for a shared path. It writes results into Ref holders supplied by its creator, so whoever
 * holds the same refs sees the latest values after each positioning.
 */
package com.sylatix.palm_recognition_sdk

import kotlin.Lazy
import kotlin.jvm.internal.Ref
import o.`ConstraintLayoutKt$ConstraintLayout$1`
import o.`ActivityViewModelLazyKt$viewModels$1`
import o.RemoteActionCompatParcelizer
import o.DirectExecutor
import o.closeWithRuntimeException
import o.execute
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.graphics.Path

/**
 * Records the laid out size, the center and half-extent derived from it,
 * and rebuilds the shape as the square around that center.
 */
class LayoutBoundsCapture(
    val textTopLeft: Ref.LongRef,
    val scale: Ref.FloatRef,
    val size: Ref.LongRef,
    val style: Lazy<Path>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val width = closeWithRuntimeException.valueOf(coordinates.RemoteActionCompatParcelizer()).toFloat()
        val height = closeWithRuntimeException.HWType(coordinates.RemoteActionCompatParcelizer()).toFloat()
        // The packed center puts width/2 in the high 32 bits and height/2.05 in the low 32 bits,
        // so it sits slightly above mid-height; for example, width 300 and height 410 give 150 and
        // 200.
        textTopLeft.element = `ConstraintLayoutKt$ConstraintLayout$1`.valueOf(
            (width / 2f).toRawBits().toLong() shl 32 or ((height / 2.05f).toRawBits().toLong() and 0xffffffffL)
        )
        // The half-extent is a third of the width, so the square's side is two thirds of it; a
        // width of 300 gives 100 and a side of 200.
        scale.element = width / 3f

        // The path is created lazily on the first layout and reused on later ones; this call runs
        // on it before the new bounds are passed in.
        style.value.`ActivityViewModelLazyKt$viewModels$1`()
        // Each bound is one packed center component shifted by minus or plus the half-extent, so a
        // wider area grows the square on every side.
        style.value.RemoteActionCompatParcelizer(
            DirectExecutor(
                `ConstraintLayoutKt$ConstraintLayout$1`.`ActivityViewModelLazyKt$viewModels$1`(textTopLeft.element) - scale.element,
                `ConstraintLayoutKt$ConstraintLayout$1`.IconCompatParcelizer(textTopLeft.element) - scale.element,
                `ConstraintLayoutKt$ConstraintLayout$1`.`ActivityViewModelLazyKt$viewModels$1`(textTopLeft.element) + scale.element,
                `ConstraintLayoutKt$ConstraintLayout$1`.IconCompatParcelizer(textTopLeft.element) + scale.element
            )
        )

        // The raw size is stored packed the same way, with width in the high half and height in
        // the low half.
        size.element = execute.RemoteActionCompatParcelizer(
            (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
        )
    }
}
