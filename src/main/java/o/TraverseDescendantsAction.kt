/*
 * Bidirectional iterator over the wrapped list, where cursor is the index just before the gap, so
 * nextIndex is cursor + 1. Every operation first compares list.valueOf() with the value captured
 * at construction or after this iterator's own last change, and throws
 * ConcurrentModificationException on a mismatch. lastReturned holds the index that set and remove
 * act on, and is -1 when neither may act.
 */
package o

import java.util.ConcurrentModificationException

internal class TraverseDescendantsAction<T> constructor(private val list: `ModifierLocalConsumerKt$modifierLocalConsumer$$inlined$debugInspectorInfo$1`<T>, index: Int):
    MutableListIterator<T> {
    private var cursor: Int
    private var lastReturned: Int
    private var expectedModCount: Int
    init {
        // Starting at index 0 gives cursor -1, so hasPrevious is false and the first next returns
        // element 0.
        cursor = index - 1
        lastReturned = -1
        expectedModCount = list.valueOf()
    }

    override fun hasPrevious(): Boolean = cursor >= 0


    override fun nextIndex(): Int = cursor + 1

    override fun previous(): T {
        if (list.valueOf() != expectedModCount)
            throw ConcurrentModificationException()
        `TestModifierUpdaterKt$TestModifierUpdaterLayout$$inlined$ComposeNode$1`.values(cursor, list.size)
        lastReturned = cursor
        // Reads at cursor, then steps back: from cursor 2 this returns element 2, leaves cursor at
        // 1 and lastReturned at 2.
        return list.get(cursor--)
    }

    override fun previousIndex(): Int = cursor

    override fun add(element: T) {
        if (list.valueOf() != expectedModCount)
            throw ConcurrentModificationException()
        // Inserts at the gap and moves cursor onto the new element, so a following next returns
        // what came after the gap.
        list.add(cursor + 1, element)
        lastReturned = -1
        cursor++
        expectedModCount = list.valueOf()
    }

    /**
     * With size 3 and cursor 1 this is true, and next then returns element 2.
     */
    override fun hasNext(): Boolean = cursor < list.size - 1

    override fun next(): T {
        if (list.valueOf() != expectedModCount)
            throw ConcurrentModificationException()
        val previous = cursor + 1
        lastReturned = previous
        `TestModifierUpdaterKt$TestModifierUpdaterLayout$$inlined$ComposeNode$1`.values(previous, list.size)
        cursor = previous
        return list.get(previous)
    }

    /**
     * Removing the last returned element and placing cursor just before it keeps nextIndex on
     * the element that followed the removed one.
     */
    override fun remove() {
        if (list.valueOf() != expectedModCount)
            throw ConcurrentModificationException()
        val previous = lastReturned
        if (previous < 0)
            `TestModifierUpdaterKt$TestModifierUpdaterLayout$$inlined$ComposeNode$1`.HWType()
        list.removeAt(previous)
        cursor = previous - 1
        // Resetting means a second remove, or a set before the next call to next or previous,
        // takes the HWType() branch.
        lastReturned = -1
        expectedModCount = list.valueOf()
    }

    override fun set(element: T) {
        if (list.valueOf() != expectedModCount)
            throw ConcurrentModificationException()
        val previous = lastReturned
        if (previous < 0)
            `TestModifierUpdaterKt$TestModifierUpdaterLayout$$inlined$ComposeNode$1`.HWType()
        list.set(previous, element)
        // set moves nothing, but refreshing expectedModCount keeps this iterator usable if
        // list.set changes the value list.valueOf() reports.
        expectedModCount = list.valueOf()
    }
}
