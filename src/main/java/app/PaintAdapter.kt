/*
 * Declares get and set access to paint state (colour, alpha, blend mode, stroke settings, shader,
 * colour filter and path effect) and exposes an android.graphics.Paint through getFrameworkPaint.
 */
package app

import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Shader

interface PaintAdapter {
    /**
     * Blend mode is passed as an Int code, as are stroke cap, stroke join and style.
     */
    fun getBlendMode(): Int

    fun getStrokeMiterLimit(): Float

    fun getAlpha(): Float

    fun setBlendMode(value: Int)

    fun setShader(shader: Shader?)

    fun setColorFilter(colorFilter: ColorFilter?)

    fun getStrokeCap(): Int

    fun getStyle(): Int

    fun setAlpha(value: Float)

    fun setStyle(value: Int)

    fun getPathEffect(): PathEffect?

    fun setStrokeWidth(value: Float)

    fun setStrokeCap(value: Int)

    /**
     * Colour goes in and out as a Long, kept apart from the Float alpha.
     */
    fun setColor(value: Long)

    fun getColorFilter(): ColorFilter?

    fun getStrokeWidth(): Float

    fun getShader(): Shader?

    fun getFrameworkPaint(): Paint

    fun setStrokeJoin(value: Int)

    fun getColor(): Long

    fun setStrokeMiterLimit(value: Float)

    fun setFilterQuality(value: Int)

    fun setPathEffect(pathEffect: PathEffect?)

    fun getStrokeJoin(): Int
}
