package o

/**
 * This is a plain class, so two measures with equal values are not equal.
 */
class LineMeasure(
    val crossAxisSize: Int,
    val mainAxisSize: Int,
    startIndex: Int,
    val endIndex: Int,
    val beforeCrossAxisAlignmentLine: Int,
    val mainAxisPositions: IntArray
) {
    // The passed start index is kept as given.
    val startIndex: Int = startIndex
}
