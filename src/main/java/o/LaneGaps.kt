/*
 * Keeps a tree of anchors taken from a GroupWriter or GroupTable, where each node's children list
 * mixes anchor objects with nested LaneGaps nodes. New anchors are appended to the deepest last
 * nested node. insertAnchor instead puts a new anchor into this node's own list, before the child
 * that holds the anchor found for a given group index. Removal walks the tree, drops matching
 * anchors, prunes nested nodes that become empty, and sets a list to null once it is empty.
 */
package o

class LaneGaps {
    private var locked = false
    var children: ArrayList<Any>? = null
    var offset = 0

    // the last nested entry, followed down to its own last nested entry
    private fun innermost(): LaneGaps {
        val list = children
        var laneGaps: LaneGaps? = null
        if (list != null) {
            for (i in list.size - 1 downTo 0) {
                val item = list[i]
                if (item is LaneGaps) {
                    laneGaps = item
                    break
                }
            }
        }
        // The recursion stops at a node with no nested LaneGaps, or with no children at all, and
        // that node is returned.
        return laneGaps?.innermost() ?: this
    }

    private fun containsAnchor(anchor: SemanticsScope?): Boolean {
        val list = children
        if (list != null) {
            for (item in list) {
                if (item == anchor || (item is LaneGaps && item.containsAnchor(anchor))) {
                    return true
                }
            }
        }
        return false
    }

    fun addAnchor(behavior: GroupWriter, i: Int) {
        val laneGaps = innermost()
        val anchor = behavior.anchor(i)
        val list = laneGaps.children ?: ArrayList()
        laneGaps.children = list
        list.add(anchor)
    }

    fun addTableAnchor(table: GroupTable, i: Int) {
        val laneGaps = innermost()
        val anchor = table.anchor(i)
        val list = laneGaps.children ?: ArrayList()
        laneGaps.children = list
        list.add(anchor)
    }

    fun insertAnchor(behavior: GroupWriter, i: Int, i2: Int) {
        val list = children ?: ArrayList<Any>().also { children = it }
        // The lookup only runs for i in 0 until groups.size / 5 - gapLength; any other index
        // leaves semanticsScope null.
        val semanticsScope = if (i >= 0 && i < behavior.groups.size / 5 - behavior.gapLength) {
            LaneSpans.findAnchor(behavior.anchors, i, behavior.groups.size / 5 - behavior.gapLength)
        } else {
            null
        }
        // When no anchor is found, index stays 0 and the new anchor goes to the front of the list.
        var index = 0
        if (semanticsScope != null) {
            index = -1
            val iterator = list.iterator()
            var dex = 0
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item == semanticsScope || (item is LaneGaps && item.containsAnchor(semanticsScope))) {
                    // The new anchor lands just before the child holding the found anchor: if that
                    // anchor sits in children[2], itself or nested, the insert is at 2.
                    index = dex
                    break
                }
                ++dex
            }
        }
        list.add(index, behavior.anchor(i2))
    }

    fun removeAnchor(anchor: SemanticsScope?): Boolean {
        // A node that has no list reports true, so its parent keeps it.
        val list = children ?: return true
        // Going backwards keeps removeAt from shifting items that have not been visited yet.
        for (i in list.size - 1 downTo 0) {
            val item = list[i]
            if (item is SemanticsScope) {
                if (item == anchor) {
                    list.removeAt(i)
                }
            } else if (item is LaneGaps) {
                if (!item.removeAnchor(anchor)) {
                    list.removeAt(i)
                }
            }
        }
        // Returning false tells the parent to remove this emptied node from its own list.
        if (list.isEmpty()) {
            children = null
            return false
        }
        return true
    }
}
