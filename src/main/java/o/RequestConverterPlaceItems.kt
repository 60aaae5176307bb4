/*
 * Placement lambda that places every positioned item except the header, places the header last,
 * then invalidates the placement scope state.
 */
package o

import kotlin.Unit
import kotlin.jvm.internal.Lambda

internal class RequestConverterPlaceItems(
    private val positionedItems: List<LazyListItem>,
    private val headerItem: LazyListItem?,
    private val isLookingAhead: Boolean,
    private val placementScopeInvalidator: StateHandle<Unit>
) : Lambda<Unit>(1), Function1<LongValue.Values, Unit> {
    override fun invoke(absoluteWidth: LongValue.Values) {
        positionedItems.run {
            for (i in 0 until size) {
                val item = get(i)
                // The identity check skips the header here, so a header that also appears in the
                // list is placed only once.
                if (item !== headerItem) {
                    item.place(absoluteWidth, isLookingAhead)
                }
            }
        }
        // place header item after all others
        headerItem?.place(absoluteWidth, isLookingAhead)

        // Invalidation runs only after all items, header included, have been placed.
        placementScopeInvalidator.invalidate()
    }
}
