/*
 * Extends an anti-aliased TextPaint with setters for decoration, shadow, brush and fill or stroke
 * style. Most of them write through an adapter wrapping this paint. Decoration, shadow and style
 * each cache the last value applied, and return early on null or an unchanged value.
 */
package ui

import android.graphics.Paint
import android.text.TextPaint

/**
 * Creates a new [StyledTextPaint] with the given [density].
 */
class StyledTextPaint(density: Float) : TextPaint(Paint.ANTI_ALIAS_FLAG) {

    /**
     * Null until the first non-null setVisibility call, so that first call always applies.
     */
    private var visibility: PaintDrawStyle? = null

    init {
        this.density = density
    }

    val paintHelper: PaintAdapter = AndroidPaintAdapter(this)

    /**
     * Starts at NONE, which matches a fresh paint with no decorations.
     */
    private var styleFlags: TextStyleFlags = TextStyleFlags.NONE

    private var shadow: ShadowStyle = ShadowStyle.none()

    fun setStyleFlags(flags: TextStyleFlags?) {
        if (flags == null) return
        if (styleFlags != flags) {
            styleFlags = flags

            // A flag is set when all of its bits are contained in the mask.
            val isUnderlined = (TextStyleFlags.UNDERLINE.mask or flags.mask) == flags.mask
            isUnderlineText = isUnderlined
            val isLineThrough = (TextStyleFlags.LINE_THROUGH.mask or styleFlags.mask) == styleFlags.mask
            isStrikeThruText = isLineThrough
        }
    }

    fun setShadow(constraints: ShadowStyle?) {
        if (constraints == null) return
        if (shadow != constraints) {
            shadow = constraints
            if (constraints == ShadowStyle.none()) {
                clearShadowLayer()
            } else {
                // A zero blur is passed as Float.MIN_VALUE, because setShadowLayer with radius 0
                // removes the shadow.
                setShadowLayer(
                    if (shadow.blurRadius == 0f) Float.MIN_VALUE else shadow.blurRadius,
                    PackedOffsets.x(shadow.offset),
                    PackedOffsets.y(shadow.offset),
                    // Paint takes the shadow color as an sRGB ARGB int held in the upper 32 bits.
                    (ColorLongOps.convert(shadow.color, ColorSpaceCatalog.srgb() as RgbSpace).toULong() shr 32).toInt())
            }
        }
    }

    fun applyColor(newColor: Long) {
        // An unspecified color leaves both color and shader untouched. Otherwise the shader is
        // cleared so the solid color shows.
        if (newColor != ColorLongOps.unspecified()) {
            paintHelper.setColor(newColor)
            paintHelper.setShader(null)
        }
    }

    fun paintWith(brush: PaintBrush?, size: Long, alpha: Float) {
        when {
            // A NaN alpha keeps the adapter's current alpha, and any other alpha is clamped to
            // 0..1, so 1.5 becomes 1.
            brush is SolidPaintBrush && brush.color != ColorLongOps.unspecified() -> {
                brush.applyTo(
                    size,
                    paintHelper,
                    if (alpha.isNaN()) paintHelper.currentAlpha() else alpha.coerceIn(0f, 1f)
                )
            }
            brush is ShaderPaintBrush && size != PackedSize.unspecified() -> {
                brush.applyTo(
                    size,
                    paintHelper,
                    if (alpha.isNaN()) paintHelper.currentAlpha() else alpha.coerceIn(0f, 1f)
                )
            }
            // A brush that matches no branch, such as a shader brush with an unspecified size,
            // leaves the paint unchanged.
            brush == null -> paintHelper.setShader(null)
        }
    }

    fun setVisibility(newVisibility: PaintDrawStyle?) {
        if (newVisibility == null) return

        if (visibility != newVisibility) {
            visibility = newVisibility
            // A style that is neither FillDrawStyle nor a StrokeDrawStyle is cached but applies
            // nothing.
            if (newVisibility == FillDrawStyle) {
                paintHelper.setStyle(PaintStyleKind.fill())
            } else if (newVisibility is StrokeDrawStyle) {
                paintHelper.setStyle(PaintStyleKind.stroke())
                paintHelper.setWidth(newVisibility.width)
                paintHelper.setHeight(newVisibility.height)
                paintHelper.setStartFraction(newVisibility.startFraction)
                paintHelper.setTrackColor(newVisibility.trackColor)
                paintHelper.setStrokeCap(newVisibility.strokeCap)
            }
        }
    }
}
