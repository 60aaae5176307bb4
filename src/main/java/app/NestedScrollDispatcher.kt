package app

open class NestedScrollDispatcher {

    internal val items: ItemList<NestedScrollItem> = ItemList(arrayOfNulls(16))

    /** Passes the event to every item; returns true if any item returned true. */
    open fun handleEvent(
        source: MenuSource<MenuItem>,
        dispatch: DisplayInfo,
        event: ScrollEvent,
        isSubject: Boolean
    ): Boolean {
        var result = false

        for (item in items) {

            if (item.handleEvent(source, dispatch, event, isSubject)) {
                result = true
            }
        }

        return result
    }

    /** Passes the event to every item; returns true if any item returned true. */
    open fun dispatchEvent(
        source: MenuSource<MenuItem>,
        dispatch: DisplayInfo,
        event: ScrollEvent,
        isSubject: Boolean
    ): Boolean {
        var result = false

        for (item in items) {
            if (item.dispatchEvent(source, dispatch, event, isSubject)) {
                result = true
            }
        }
        return result
    }

    open fun dispatchScroll(event: ScrollEvent): Boolean {
        var result = false

        for (item in items) {
            if (item.dispatchScroll(event)) {
                result = true
            }
        }

        prune(event)

        return result
    }

    open fun reset() {
        for (item in items) {
            item.reset()
        }
    }

    /** Removes and resets items whose condition is no longer valid, updates the others. */
    fun update() {
        var i = 0

        while (i < items.size) {
            val item = items.elements[i]

            if (!item.condition.isValid()) {
                items.removeAt(i)
                item.reset()
            } else {
                i++
                item.update()
            }
        }
    }

    /** Removes items whose state count has reached zero. */
    open fun prune(event: ScrollEvent) {

        for (i in items.size - 1 downTo 0) {
            if (items.elements[i].state.count == 0) items.removeAt(i)
        }
    }
}
