/*
 * Draw callback for the progress ring. Each invoke makes three calls on the given DrawScope and
 * reads the two shared LongRefs fresh before each call, so values stored in them after
 * construction reach the next draw. Despite the field names, ColoredProgressRing passes its
 * topLeft and size refs as trackColor and trailAngle, and a color as progress.
 */
package com.sylatix.face_recognition_sdk

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.DrawScope
import o.zzeb
import o.HWType
import o.ReaderException
import o.valueOf
import o.values

class ArcDrawer(
    val leadColor: Long,
    val trackColor: Ref.LongRef,
    val trailAngle: Ref.LongRef,
    val highlightColor: Long,
    val progress: Long,
    val leadAngle: State<Float>
) : Lambda<Unit>(1), zzeb<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        val leadColor = this.leadColor
        var immutableColorArgb = trackColor.element
        var immutableColorArgb2 = trailAngle.element
        DrawScope.values(drawScope, leadColor, immutableColorArgb, immutableColorArgb2, 0f, null, null, DrawScope.valueOf.HWType(), 56, null)
        val highlightColor = this.highlightColor
        immutableColorArgb = this.trackColor.element
        immutableColorArgb2 = this.trailAngle.element
        // The angle sets the second call's factor 1 - angle/360, floored at 0.2745. An angle of 0
        // gives 1.0, 180 gives 0.5, and 360 gives 0, which is raised to 0.2745.
        val floatValue = (this.leadAngle.values() as Number).toFloat()
        DrawScope.values(
            drawScope,
            highlightColor,
            immutableColorArgb,
            immutableColorArgb2,
            Math.max(0.27450982f, (255f - floatValue / 360f * 255f) / 255f),
            Stroke(2f),
            null,
            0,
            96,
            null
        )
        immutableColorArgb = this.trackColor.element
        immutableColorArgb2 = this.trailAngle.element
        val floatValue2 = (this.leadAngle.values() as Number).toFloat()
        DrawScope.ReaderException(drawScope, this.progress, -90f, floatValue2, immutableColorArgb, immutableColorArgb2, Stroke(3f), null)
    }
}
