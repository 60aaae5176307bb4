/*
 * Draws laid-out content onto a drawing state and clips it to the layout size when the content
 * overflows. The clip sits between a save and a restore. The restore is in a finally block, so the
 * state stays balanced even if drawing throws. Content is drawn with the span style's brush when
 * there is one, otherwise with a solid color. Decoration, style flags and draw style fall back to
 * defaults when they are null.
 */
package app

object SceneRenderer {

    @JvmStatic
    fun render (
        layoutState: MotionLayoutCoreState,
        motionLayout: PostponedState,
    ) {
        // Clipping is needed only when content spills past the box and the overflow mode is not
        // visible. For example, a 100-wide box holding 120-wide content with a non-visible mode
        // gives true.
        val isCacheInvalid = (IntSizeOps.width(motionLayout.size).toFloat() < motionLayout.content.width ||
            motionLayout.overflowsHeight()) &&
            !OverflowMode.equal(motionLayout.input.overflowMode, OverflowMode.visible())
        if (isCacheInvalid) {
            val width = IntSizeOps.width(motionLayout.size).toFloat()
            val height = IntSizeOps.height(motionLayout.size).toFloat()
            // Both sizes are packed into one long: width in the high, height in the low 32 bits.
            val bounds = CommonFunctions.boundsOf(
                OffsetOps.zero(),
                SizeOps.fromPacked((width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL))
            )
            // Saved before clipping, so the matching restore at the end removes the clip again.
            layoutState.save()

            MotionLayoutCoreState.clip(
                layoutState,
                bounds,
                null
            )
        }
        val scene = motionLayout.input.style.spanStyle

        val optimizationLevel: TextStyleFlags = scene.styleFlags
            ?: TextStyleFlags.defaultFlags()
        val loadFlags = scene.decoration
            ?: DecorationSetting.defaultSetting()
        val rotationFlags = scene.drawStyle ?: DefaultDrawStyle

        try {
            val source = scene.foreground.brush()

            if (source != null) {
                // An unspecified foreground draws the brush at full opacity (1).
                val scale = if (scene.foreground !== ForegroundStyle.unspecified) {
                    scene.foreground.alpha()
                } else {
                    1f
                }
                CommonFunctions.drawWithBrush(
                    motionLayout.content, layoutState, source, scale, loadFlags, optimizationLevel, rotationFlags,
                    BlendSetting.defaultMode()
                )
            } else {
                val packedTroikaRef = if (scene.foreground !== ForegroundStyle.unspecified) {
                    scene.foreground.color()
                } else {
                    ColorLongOps.defaultColor()
                }

                motionLayout.content.drawWithColor(
                    layoutState, packedTroikaRef, loadFlags, optimizationLevel, rotationFlags, BlendSetting.defaultMode()
                )
            }

        } finally {
            // Restores only when a save happened, keeping save and restore calls paired.
            if (isCacheInvalid) {
                layoutState.restore()
            }
        }
    }
}
