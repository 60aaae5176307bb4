/*
 * Holds shared node helpers: lambdas that refresh a node's cache or its locals, and a check of
 * whether the node's tail is attached.
 */
package app

// Read scope that answers every key with its default value.
val detachedReadScope: LocalReadScope = object : LocalReadScope {
    override fun <T> read(key: LocalKey<T>): T = key.factory.invoke()
}

val updateCacheAction: (CompatNode) -> Unit = { it.updateCache() }

val updateLocalsAction: (CompatNode) -> Unit = { it.updateLocals() }

fun hasAttachedTail(node: CompatNode): Boolean =
    isTailAttached(node)

private fun isTailAttached(node: CompatNode): Boolean {
    val tail = requireLayoutNode(node).nodes.tail
    // The unchecked cast throws ClassCastException if the tail is not a TailNode.
    return (tail as TailNode).attached
}
