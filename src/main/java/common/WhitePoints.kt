/*
 * Holds fixed white points as Compose WhitePoint chromaticity x/y pairs. It also holds a
 * three-component reference white whose middle value is 1.
 */
package common

import androidx.compose.ui.graphics.colorspace.WhitePoint

object WhitePoints {
    val whitePointA: WhitePoint = WhitePoint(0.31006f, 0.31616f)
    val whitePointB: WhitePoint = WhitePoint(0.34567f, 0.35850f)
    val whitePointC: WhitePoint = WhitePoint(0.32168f, 0.33767f)
    val whitePointD: WhitePoint = WhitePoint(0.31271f, 0.32902f)
    val referenceWhite = floatArrayOf(0.964212f, 1.0f, 0.825188f)

}
