/*
 * Tree node for a group record, taking its key from the record with empty data. The node is its
 * own child list, and each iteration starts a fresh GroupNodeIterator.
 */
package o

private class GroupNode(
    private val clickListener: ClickListener,
    private val record: GroupRecord,
) : TreeNode, Iterable<TreeNode> {
    private val key: Any? = record.key
    private val data: Iterable<Any> = emptyList()
    private val children: Iterable<TreeNode> = this

    override fun iterator(): Iterator<TreeNode> {
        return GroupNodeIterator(clickListener, record)
    }
}
