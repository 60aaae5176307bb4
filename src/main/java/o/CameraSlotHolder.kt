package o

import androidx.compose.foundation.gestures.Orientation

/** Distance by which the clip extends past the content, as 30 dp. */
private val cameraSlot = Dimens.dp(30.0f)

/** Clips to the content width but lets drawing extend above and below the content. */
private val horizontalClip = DrawModifiers.graphicsLayer(
    UiModifier.EMPTY,
    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L,
    object : ClipShape {
        override fun createOutline(
            x0: Long,
            x1: androidx.compose.ui.unit.LayoutDirection,
            density: PixelDensity
        ): ShapeOutline {
            // The 30 dp is converted for the current density. At density 2 that is 60 px, so the
            // outline spans from -60 to height + 60.
            val maybeNegate = density.toPx(maxClipInflate())
            // x0 holds the packed size, split here into width and height.
            val pixelSize = SizeBits.width(x0)
            val height = SizeBits.height(x0)
            return ShapeOutline.RectOutline(Bounds(0.0f, -maybeNegate, pixelSize, height + maybeNegate))
        }
    },
    true, null, 0L, 0L, 0, 124927
)

/** Clips to the content height but lets drawing extend left and right of the content. */
private val verticalClip = DrawModifiers.graphicsLayer(
    UiModifier.EMPTY,
    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L,
    object : ClipShape {
        override fun createOutline(
            x0: Long,
            x1: androidx.compose.ui.unit.LayoutDirection,
            density: PixelDensity
        ): ShapeOutline {
            val maybeNegate = density.toPx(maxClipInflate())
            val pixelSize = SizeBits.width(x0)
            val height = SizeBits.height(x0)
            return ShapeOutline.RectOutline(Bounds(-maybeNegate, 0.0f, pixelSize + maybeNegate, height))
        }
    },
    true, null, 0L, 0L, 0, 124927
)

/** Adds the clip that fits the given scroll orientation. */
fun clipForOrientation(
    baseSpec: UiModifier,
    orientation: Orientation
): UiModifier {
    // Vertical scrolling gets the clip that cuts at the top and bottom edges. Horizontal scrolling
    // gets the one that cuts at the left and right edges.
    return baseSpec.then(
        if (orientation == Orientation.Vertical) verticalClip else horizontalClip
    )
}

/**
 * Both outlines read this on every createOutline call, so changing it changes both clips.
 */
fun maxClipInflate(): Float {
    return cameraSlot
}
