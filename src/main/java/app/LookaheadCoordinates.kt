/*
 * Answers coordinate queries for a lookahead delegate by forwarding them to the delegate's
 * coordinator and shifting the results by the lookahead offset. The offset is how far the
 * lookahead position sits from the coordinator's own position relative to the root lookahead
 * delegate. Sizes and offsets travel as packed Longs, with x or width in the high 32 bits and y or
 * height in the low 32 bits. Integer offsets pack Ints, while float offsets pack each Float's raw
 * bits. Parent lookup and localPositionOf require an attached node tree.
 */
package app

import kotlin.math.roundToInt

internal class LookaheadCoordinates(
    val lookaheadDelegate: LookaheadDelegate
) : Coordinates {

    /**
     * For example, width 3 and height 5 pack to 0x0000000300000005.
     */
    override fun size(): Long {
        return IntSizes.of(
            (lookaheadDelegate.width.toLong() shl 32) or
                    (lookaheadDelegate.height.toLong() and 0xffffffffL)
        )
    }

    override val isAttached: Boolean
        get() {
            // Attachment is read from the coordinator's tail, not from the delegate itself.
            return lookaheadDelegate.coordinator.tail()
                .isAttached()
        }

    override val parentCoordinates: Coordinates?
        get() {
            // Detached coordinates fail fast here instead of walking a tree that may be gone.
            if (!isAttached) {
                throw IllegalStateException("LayoutCoordinate operations are only valid when " +
                        "isAttached is true")
            }
            // The parent is the coordinator wrapping the layout node's outer coordinator. A
            // missing wrapper, or a wrapper without a lookahead delegate, yields null.
            val parent = lookaheadDelegate.coordinator.layoutNode
                .nodes
                .outerCoordinator
                .wrappedBy
            return parent?.lookaheadDelegate()?.coordinates as Coordinates?
        }

    /**
     * Returns the lookahead position minus the coordinator position, both measured from the root.
     * For example, a lookahead position of (10,20) and a coordinator position of (4,5) give an
     * offset of (6,15).
     */
    private fun lookaheadOffset(): Long {
        val root = rootDelegate(lookaheadDelegate)
        val coordinator = root.coordinates as Coordinates
        val positionInChildId = localPositionOf(
            coordinator,
            Offsets.zero()
        )
        val coordinatorPosition = lookaheadDelegate.coordinator.localPositionOf(
            root.coordinator as Coordinates,
            Offsets.zero()
        )
        return Offsets.minus(
            positionInChildId,
            coordinatorPosition
        )
    }

    override fun windowToLocal(localPosition: Long): Long {
        // The coordinator converts from window space first, and the lookahead shift is then added.
        val position = lookaheadDelegate.coordinator.windowToLocal(localPosition)
        val offset = lookaheadOffset()
        return Offsets.plus(position, offset)
    }

    override fun localToScreen(globalPosition: Long): Long {
        val coordinator = lookaheadDelegate.coordinator
        // The lookahead offset is added before mapping to the root. The owner of the layout node
        // then maps the root position to the screen.
        val result = coordinator.localToRoot(
            Offsets.plus(globalPosition, lookaheadOffset())
        )
        val vector = Owners.requireOwner(coordinator.layoutNode)
        return vector.localToScreen(result)
    }

    override fun localToRoot(relativeToLocal: Long): Long {
        return lookaheadDelegate.coordinator.localToRoot(
            Offsets.plus(relativeToLocal, lookaheadOffset())
        )
    }

    override fun localPositionOf(
        ancestor: Coordinates,
        relativeToSource: Long
    ): Long {
        // A lookahead argument is resolved with integer lookahead positions. Any other argument is
        // converted to the root lookahead frame and then shifted by the root coordinator's
        // position relative to it.
        if (ancestor is LookaheadCoordinates) {
            val sourceCoordinates = ancestor.lookaheadDelegate
            sourceCoordinates.coordinator.layoutNode.layoutDelegate.onCoordinatesUsed()
            val commonAncestor =
                lookaheadDelegate.coordinator.commonAncestor(sourceCoordinates.coordinator)
                    .lookaheadDelegate()
            val position: Long
            // When there is a shared lookahead ancestor, the result is the source position plus
            // the rounded input minus this position, all taken in that ancestor. For example, a
            // source at (30,40), an input of (2.6,1.4) that rounds to (3,1), and this at (10,10)
            // give (23,31).
            if (commonAncestor != null) {
                val sourcePosition = sourceCoordinates.positionIn(commonAncestor)
                // Fractions are rounded away, and roundToInt throws IllegalArgumentException on
                // NaN.
                val roundedX = Offsets.x(relativeToSource).roundToInt()
                val roundedY = Offsets.y(relativeToSource).roundToInt()
                // Masking y to the low 32 bits keeps a negative y from overwriting the packed x.
                val rounded = IntOffsets.of(
                    (roundedX.toLong() shl 32) or (roundedY.toLong() and 0xffffffffL)
                )
                val fromLocalPoint = IntOffsets.of(
                    ((IntOffsets.x(sourcePosition) + IntOffsets.x(rounded)).toLong() shl 32) or
                            ((IntOffsets.y(sourcePosition) + IntOffsets.y(rounded)).toLong() and 0xffffffffL)
                )
                val toLocalPoint = lookaheadDelegate.positionIn(commonAncestor)
                val fromToLocalPoint = IntOffsets.of(
                    ((IntOffsets.x(fromLocalPoint) - IntOffsets.x(toLocalPoint)).toLong() shl 32) or
                            ((IntOffsets.y(fromLocalPoint) - IntOffsets.y(toLocalPoint)).toLong() and 0xffffffffL)
                )
                val x = IntOffsets.x(fromToLocalPoint).toFloat()
                val y = IntOffsets.y(fromToLocalPoint).toFloat()
                position = Offsets.of(
                    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                )
            } else {
                // With no shared lookahead ancestor, each side adds its root delegate's position
                // to its offset inside that root. The integer difference is then mapped between
                // the two roots' wrapping coordinators.
                val common = rootDelegate(sourceCoordinates)
                val sourcePoint = sourceCoordinates.positionIn(common)
                val commonPoint = common.position
                val globalPoint = IntOffsets.of(
                    ((IntOffsets.x(sourcePoint) + IntOffsets.x(commonPoint)).toLong() shl 32) or
                            ((IntOffsets.y(sourcePoint) + IntOffsets.y(commonPoint)).toLong() and 0xffffffffL)
                )
                val roundedX = Offsets.x(relativeToSource).roundToInt()
                val roundedY = Offsets.y(relativeToSource).roundToInt()
                val rounded = IntOffsets.of(
                    (roundedX.toLong() shl 32) or (roundedY.toLong() and 0xffffffffL)
                )
                val fromLocalPoint = IntOffsets.of(
                    ((IntOffsets.x(globalPoint) + IntOffsets.x(rounded)).toLong() shl 32) or
                            ((IntOffsets.y(globalPoint) + IntOffsets.y(rounded)).toLong() and 0xffffffffL)
                )
                val toLocalPoint = lookaheadDelegate.positionIn(rootDelegate(lookaheadDelegate))
                val commonOrigin = rootDelegate(lookaheadDelegate).position
                val toLocalOrigin = IntOffsets.of(
                    ((IntOffsets.x(toLocalPoint) + IntOffsets.x(commonOrigin)).toLong() shl 32) or
                            ((IntOffsets.y(toLocalPoint) + IntOffsets.y(commonOrigin)).toLong() and 0xffffffffL)
                )
                val fromToLocalOrigin = IntOffsets.of(
                    ((IntOffsets.x(fromLocalPoint) - IntOffsets.x(toLocalOrigin)).toLong() shl 32) or
                            ((IntOffsets.y(fromLocalPoint) - IntOffsets.y(toLocalOrigin)).toLong() and 0xffffffffL)
                )
                // Both roots must have a wrapping coordinator, or the !! throws
                // NullPointerException.
                val parent = rootDelegate(lookaheadDelegate).coordinator.wrappedBy!!
                val sourceParent = common.coordinator.wrappedBy!!
                val x = IntOffsets.x(fromToLocalOrigin).toFloat()
                val y = IntOffsets.y(fromToLocalOrigin).toFloat()
                position = parent.localPositionOf(
                    sourceParent,
                    Offsets.of(
                        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                    )
                )
            }
            return position
        }
        // Goes from this position to the root lookahead frame, then adds where the root
        // coordinator sits relative to the ancestor.
        val common = rootDelegate(lookaheadDelegate)
        val rootRelativePosition = localPositionOf(
            common.coordinates as Coordinates,
            relativeToSource
        )
        return Offsets.plus(
            rootRelativePosition,
            (common.coordinator as Coordinates).localPositionOf(
                ancestor,
                Offsets.zero()
            )
        )
    }

    override fun localBoundingBoxOf(
        child: Coordinates,
        includeMyFullBounds: Boolean
    ): Bounds {
        // Forwarded straight to the coordinator, so no lookahead offset is applied.
        return lookaheadDelegate.coordinator.localBoundingBoxOf(child, includeMyFullBounds)
    }

    override fun transformFrom(ancestor: Coordinates, result: FloatArray) {
        val coordinator = lookaheadDelegate.coordinator
        val source = LayoutCoordinator.from(ancestor)
        source.layoutNode.layoutDelegate.onCoordinatesUsed()
        val commonAncestor = coordinator.commonAncestor(source)
        // The result is reset first, then composed from source-to-common-ancestor followed by
        // common-ancestor-to-this, on the plain coordinators.
        Matrices.reset(result)
        source.transformToAncestor(commonAncestor, result)
        coordinator.transformFromAncestor(commonAncestor, result)
    }
}
