/*
 * Holds one lazy-list measure pass and lets a small scroll be applied by shifting the already
 * measured visible items. Layout members come from measureResult by delegation. scrollBy changes
 * firstItemScrollOffset, each item's offset, positions and optional packed placements,
 * consumedScroll and canScrollForward in place. A true result therefore leaves the object
 * describing the scrolled layout, while false leaves it unchanged.
 */
package o

import androidx.compose.foundation.gestures.Orientation

internal class LazyListMeasureResult(
    val firstItem: MeasuredItem?,
    var firstItemScrollOffset: Int,
    var canScrollForward: Boolean,
    var consumedScroll: Float,
    measureResult: MeasuredLayout,
    val remainingScroll: Float,
    private val reverseLayout: Boolean,
    override val visibleItems: List<MeasuredItem>,
    private val viewportStartOffset: Int,
    override val viewportEndOffset: Int,
    override val totalItemsSize: Int,
    private val isVertical: Boolean,
    private val orientation: Orientation,
    private val afterContentPadding: Int,
    private val spacing: Int
) : ListLayout.Info, MeasuredLayout by measureResult {

    /**
     * Tries to scroll by [delta] pixels by moving the already measured visible items.
     * @param updateAnimations if true the packed positions of the items' placements are moved too.
     * @return true if the scroll was applied, false if it can't be done this way.
     */
    fun scrollBy(delta: Int, updateAnimations: Boolean): Boolean {
        // Reversed layouts, an empty visible list and a missing first item are all refused, so the
        // caller has to handle the scroll another way.
        if (reverseLayout || visibleItems.isEmpty() || firstItem == null) {
            return false
        }
        // This is the first item's scroll offset after the move. With an offset of 10 and a delta
        // of 4 it becomes 6, which lies inside [0, size), so the same item stays first.
        val scrolledIndex = firstItemScrollOffset - delta
        if (scrolledIndex >= 0 && scrolledIndex < firstItem!!.size) {
            val first = visibleItems.first()
            val last = visibleItems.last()

            if (first.isPlaceholder || last.isPlaceholder) {
                return false
            }

            // Both edge items must keep more room than the delta. For a delta of -10, with the
            // first item at -20 of size 50, viewport start 0, the last item at 400 of size 100 and
            // viewport end 450, the room is min(30, 50) = 30. Since 30 > 10, the scroll is
            // accepted.
            val canConsume = if (delta < 0) {
                val mainAxisEnd = minOf(
                    first.offset + first.size - viewportStartOffset,
                    last.offset + last.size - viewportEndOffset
                )
                mainAxisEnd > -delta
            } else {
                val mainAxisStart = minOf(
                    viewportStartOffset - first.offset,
                    viewportEndOffset - last.offset
                )
                // With the first item at -20 and the last at 400 (viewport 0..450), the room is
                // min(20, 50) = 20, so any delta below 20 is accepted.
                mainAxisStart > delta
            }
            if (canConsume) {
                firstItemScrollOffset -= delta
                val visible = visibleItems.iterator()
                while (visible.hasNext()) {
                    val current = visible.next()
                    if (!current.isPlaceholder) {
                        current.offset += delta
                        // Only the main axis coordinates are shifted.
                        for (idx in current.positions.indices) {
                            // Positions hold x,y pairs, so vertical items shift odd indices (y)
                            // and horizontal items shift even indices (x).
                            if ((current.isVertical && idx % 2 == 1) || (!current.isVertical && idx % 2 == 0)) {
                                current.positions[idx] += delta
                            }
                        }
                        if (updateAnimations) {
                            for (i in current.slots.indices) {
                                val requested =
                                    current.spanProvider.getPlacement(current.index, i)
                                if (requested != null) {
                                    val positionX =
                                        PackedOffset.x(requested.packedPosition)
                                    val dx = if (current.isVertical) positionX else positionX + delta
                                    val positionY =
                                        PackedOffset.y(requested.packedPosition)
                                    val dy = if (current.isVertical) positionY + delta else positionY
                                    // x is packed into the upper 32 bits and y, masked, into the
                                    // lower 32. Only the main-axis coordinate has received the
                                    // delta.
                                    requested.packedPosition = PackedOffset.of(dx.toLong() shl 32 or (dy.toLong() and 4294967295L))
                                }
                            }
                        }
                    }
                }
                // This stores the delta of this call; it does not add to an earlier value.
                consumedScroll = delta.toFloat()
                // This only ever sets the flag to true; a negative delta leaves it as it was.
                if (!canScrollForward && delta > 0) {
                    canScrollForward = true
                }
                return true
            }
        }
        return false
    }
}
