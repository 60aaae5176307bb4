/*
 * Draws one frame of the palm scan canvas as a DrawScope callback: it clips to the area outside
 * the lazily built path, issues a draw there, then draws an optional error or animation shape and
 * a final stroked shape. The alpha and time Ref holders are read on every call, so values written
 * into them elsewhere appear on the next draw.
 */
package com.sylatix.palm_recognition_sdk

import kotlin.Lazy
import kotlin.jvm.internal.Ref

import o.`ConstraintLayoutKt$ConstraintLayout$1`
import o.HWType
import o.ReaderException
import o.RemoteActionCompatParcelizer
import o.valueOf
import o.values
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draw block of the palm scan canvas.
 */
class CanvasDrawBlock(
    private val error: Throwable?,
    private val errorOffset: Long,
    private val alpha: Ref.FloatRef,
    private val lastTime: Ref.LongRef,
    private val hasAnimation: Boolean,
    private val animDelay: Long,
    private val buttonScale: Long,
    private val canvasPaint: Lazy<Path>,
    private val frameOffset: Long,
    private val startOffset: Ref.LongRef,
) : (DrawScope) -> Unit {
    override fun invoke(s: DrawScope) {
        // The first access builds the path; later frames reuse the same instance.
        val paint = canvasPaint.value
        val clipMode = ClipOp.Difference
        val drawCtx = s.RemoteActionCompatParcelizer()
        val savedSize = drawCtx.values()
        // Draws with the lazily created shape applied, then restores the previous state and size.
        drawCtx.valueOf().HWType()
        // With ClipOp.Difference, the draw that follows reaches only the area outside the path.
        drawCtx.HWType().clipPath(paint, clipMode)
        DrawScope.valueOf(s, frameOffset, `ConstraintLayoutKt$ConstraintLayout$1`.valueOf(), startOffset.element, 0.0f, null,
                null, 0, 120, null)
        drawCtx.valueOf().valueOf()
        drawCtx.RemoteActionCompatParcelizer(savedSize)
        // An error takes precedence over the animation, so at most one of the two is drawn.
        if (error != null) {
            DrawScope.values(s, errorOffset, alpha.element, lastTime.element, 0.0f, null, null, 0, 120, null)
        } else if (hasAnimation) {
            DrawScope.values(s, animDelay, alpha.element, lastTime.element, 0.0f, null, null, 0, 120, null)
        }
        // Drawn on every frame, as an outline 2 pixels wide rather than a fill.
        DrawScope.values(s, buttonScale, alpha.element, lastTime.element, 0.0f,
                Stroke(2.0f), null, 0, 104, null)
    }
}
