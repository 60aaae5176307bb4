/*
 * Declares the state and operations of a render layer without implementing them. It has read-only
 * values such as visibility, alpha, scale and depth, and setters for transform, appearance and
 * layout values. It also covers outline and matrix setup, and measure, draw and four-integer
 * containment entry points. Implementations decide how each setter affects drawing.
 */
package o

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline

/**
 * Properties and drawing operations of a render layer.
 */
interface LayerProperties {

    val isVisible: Boolean

    val paintFlags: Int

    val scale: Float

    val alpha: Float

    val depth: Int

    fun setAlpha(value: Float)

    fun setScaleX(value: Float)

    fun setScaleY(value: Float)

    fun setRotation(value: Float)

    fun setX(value: Float)

    fun setTranslationX(value: Float)

    fun setElevation(value: Float)

    fun applyFlag(enabled: Boolean): Boolean

    fun setBackgroundColor(value: Int)

    fun setEnabled(value: Boolean)

    fun setGravity(value: Int)

    fun setOrientation(value: Int)

    fun setClipChildren(value: Boolean)

    fun setLayerType(value: Int)

    fun reset()

    fun setSize(value: Float)

    fun setSpacing(value: Float)

    fun getMode(): Int

    fun setStroke(width: Float)

    fun setPadding(padding: Int)

    fun setCornerRadius(radius: Float)
    val size: Int
    val width: Int
    val height: Int
    fun skip(peek: Float)

    fun setOutline(circle: Outline)

    fun setOutlineMode(mode: OutlineMode.Kind)

    val isAnimating: Boolean

    fun setMatrix(matrix: Matrix)

    val isFocusable: Boolean

    /**
     * Takes measure inputs plus a callback that receives a MotionLayoutState; implementations
     * decide when the callback runs.
     */
    fun performMeasure(parentSpec: MeasureParams, childSpec: GoneWidget, fn: (MotionLayoutState) -> Unit)

    fun draw(circleCanvas: Canvas)

    fun contains(lastMs: Int, sspX: Int, firstDraft: Int, firstLayout: Int): Boolean
}
