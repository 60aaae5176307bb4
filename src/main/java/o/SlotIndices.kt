/*
 * Pairs each attribute-id array with constants naming where an attribute sits in it, so lookups
 * can read values by position. Every constant must equal the position of its attribute in the
 * matching array, and reordering an array shifts all later positions.
 */
package o

/** Attribute arrays of vector drawable XML elements and the index of each attribute in them. */
object SlotIndices {
    /** Attributes of the root vector element. */
    @JvmStatic
    val vectorAttrs: IntArray = intArrayOf(
        android.R.attr.name, android.R.attr.tint,
        android.R.attr.height, android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored,
        android.R.attr.tintMode, android.R.attr.viewportWidth, android.R.attr.viewportHeight
    )

    /**
     * In vectorAttrs, name is 0, tint 1, height 2, width 3, alpha 4 and autoMirrored 5. Alpha has
     * no constant here.
     */
    @JvmStatic
    val vectorAutoMirroredIndex: Int = 5

    @JvmStatic
    val vectorHeightIndex: Int = 2

    @JvmStatic
    val vectorTintIndex: Int = 1

    @JvmStatic
    val vectorTintModeIndex: Int = 6

    @JvmStatic
    val vectorViewportHeightIndex: Int = 8

    @JvmStatic
    val vectorViewportWidthIndex: Int = 7

    @JvmStatic
    val vectorWidthIndex: Int = 3

    /** Attributes of a group element. */
    @JvmStatic
    val groupAttrs: IntArray = intArrayOf(
        android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX,
        android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX, android.R.attr.translateY
    )

    /**
     * Group positions follow groupAttrs, from pivotX at 1 through translateY at 7, with name at 0.
     */
    @JvmStatic
    val groupPivotXIndex: Int = 1

    @JvmStatic
    val groupPivotYIndex: Int = 2

    @JvmStatic
    val groupRotationIndex: Int = 5

    @JvmStatic
    val groupScaleXIndex: Int = 3

    @JvmStatic
    val groupScaleYIndex: Int = 4

    @JvmStatic
    val groupTranslateXIndex: Int = 6

    @JvmStatic
    val groupTranslateYIndex: Int = 7

    /** Attributes of a path element. */
    @JvmStatic
    val pathAttrs: IntArray = intArrayOf(
        android.R.attr.name, android.R.attr.fillColor,
        android.R.attr.pathData, android.R.attr.strokeColor, android.R.attr.strokeWidth,
        android.R.attr.trimPathStart, android.R.attr.trimPathEnd, android.R.attr.trimPathOffset,
        android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit,
        android.R.attr.strokeAlpha, android.R.attr.fillAlpha, android.R.attr.fillType
    )

    /**
     * fillAlpha is 12 because it follows strokeAlpha at 11 near the end of pathAttrs, and fillType
     * is last at 13.
     */
    @JvmStatic
    val pathFillAlphaIndex: Int = 12

    @JvmStatic
    val pathFillColorIndex: Int = 1

    @JvmStatic
    val pathPathDataIndex: Int = 2

    @JvmStatic
    val pathStrokeAlphaIndex: Int = 11

    @JvmStatic
    val pathStrokeColorIndex: Int = 3

    /**
     * strokeLineCap 8, strokeLineJoin 9 and strokeMiterLimit 10 sit right after the three trim
     * attributes at 5 to 7.
     */
    @JvmStatic
    val pathStrokeLineCapIndex: Int = 8

    @JvmStatic
    val pathStrokeLineJoinIndex: Int = 9

    @JvmStatic
    val pathStrokeMiterLimitIndex: Int = 10

    @JvmStatic
    val pathStrokeWidthIndex: Int = 4

    @JvmStatic
    val pathTrimPathEndIndex: Int = 6

    @JvmStatic
    val pathTrimPathOffsetIndex: Int = 7

    @JvmStatic
    val pathTrimPathStartIndex: Int = 5

    @JvmStatic
    val pathFillTypeIndex: Int = 13

    /** Attributes of a clip-path element. */
    @JvmStatic
    val clipPathAttrs: IntArray = intArrayOf(android.R.attr.name, android.R.attr.pathData)

    /**
     * clipPathAttrs holds only name and pathData, so 1 is its last valid position.
     */
    @JvmStatic
    val clipPathPathDataIndex: Int = 1

    /**
     * Each array lists name first, so these three name positions are all 0. Clip paths have no
     * name constant.
     */
    @JvmStatic
    val vectorNameIndex: Int = 0

    @JvmStatic
    val groupNameIndex: Int = 0

    @JvmStatic
    val pathNameIndex: Int = 0
}
