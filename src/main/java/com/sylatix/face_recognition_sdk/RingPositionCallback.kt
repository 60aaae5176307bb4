package com.sylatix.face_recognition_sdk

import kotlin.jvm.internal.Ref
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Takes the ring's place once it is laid out: the ring fills its canvas, so its top-left is the
 * canvas origin and its size the canvas size (packed Offset and Size, as ArcDrawer reads them).
 */
class RingPositionCallback(
    val topLeft: Ref.LongRef,
    val size: Ref.LongRef,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        topLeft.element = 0L
        size.element = (coordinates.size.width.toFloat().toRawBits().toLong() shl 32) or
            (coordinates.size.height.toFloat().toRawBits().toLong() and 0xffffffffL)
    }
}
