/*
 * Records item intervals declared by the content lambda, which runs during construction. Each
 * nonempty addItems call appends an interval starting at the running item total. For example,
 * sizes 3 then 2 give start indices 0 and 3 and a total of 5.
 */
package o

import kotlin.Unit

class ItemIntervalContent(content: ItemListScope.() -> Unit) : IntervalContent<ItemInterval>(), ItemListScope {

    private val intervals = IntervalList<ItemInterval>()
    override fun getIntervals(): Intervals<ItemInterval> = intervals
    lateinit var items: List<Int>

    init {
        content()
    }

    override fun addItems(
        size: Int,
        key: (Int) -> Any,
        type: (Int) -> Any,
        itemContent: (ItemScope, Int, Composer, Int) -> Unit
    ) {
        val interval = ItemInterval(key, type, itemContent)
        // A negative size throws; a size of zero adds nothing.
        require(size >= 0) { "size should be >=0, but was $size" }
        if (size != 0) {
            // The new interval starts right after the items added so far.
            val startIndex = intervals.size
            val entry = Intervals.Interval(startIndex, size, interval)
            intervals.size += size
            intervals.intervals.add(entry)
        }
    }

}
