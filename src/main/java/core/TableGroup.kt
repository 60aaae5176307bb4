/*
 * Iterates the child groups of one group in a slot table. The version captured at creation must
 * still match the table's version, so iteration fails once the table has changed. When the table
 * keeps extra group info, an anchor found for the group selects an info-based iterator. Otherwise
 * the children are walked by index, bounded by the group's stored size.
 */
package core

import java.util.ConcurrentModificationException

internal class TableGroup(
    private val table: ClickListener,
    private val group: Int,
    private val version: Int
) : GroupNode, Iterable<GroupNode> {
    override fun iterator(): Iterator<GroupNode> {
        // A differing version means the table changed after this node was created.
        if (table.version != version) throw ConcurrentModificationException()
        val map = table.groupInfoMap
        var info: GroupInfo? = null
        if (map != null) {
            if (table.isWriting) {
                throw androidx.compose.runtime.ComposeRuntimeError(
                    "Compose Runtime internal error. Unexpected or incorrect use of the Compose internal runtime API (" +
                        "use active SlotWriter to crate an anchor for location instead" +
                        "). Please report to Google or use https://goo.gle/compose-feedback"
                )
            }
            // Only a group inside the table can have an anchor
            val anchor: GroupAnchor? = if (group >= 0) {
                val size = table.groupsSize
                // Indices at or beyond groupsSize have no anchor to search for, so the info map is
                // skipped.
                if (group < size) {
                    AnchorSearch.findAnchor(table.anchors, group, size)
                } else {
                    null
                }
            } else {
                null
            }
            if (anchor != null) {
                info = map[anchor]
            }
        }
        return if (info != null) {
            GroupInfoIterator(table, info)
        } else {
            val i = group
            // Each group takes five slots; the fourth holds the group size
            val last = table.groups[(i * 5) + 3] + i
            LazyStaggeredGridItemsIndexedIterator(
                table,
                i + 1,
                last
            )
        }
    }
}
