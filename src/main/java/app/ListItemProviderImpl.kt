/*
 * Supplies a lazy list with keys, content types, header indexes and item composition, all resolved
 * through the intervals of a ListIntervalContent. Each per-index query finds the interval holding
 * the index and passes that interval's callbacks the position relative to its startIndex. Keys
 * come first from the KeyIndexMap, then from the interval's key factory, then from a DefaultKey.
 * Item composes inside a restart group and registers a block that re-runs it with the same index
 * and key.
 */
package app

internal class ListItemProviderImpl(
    private val state: ListState,
    private val intervalContent: ListIntervalContent,
    private val scope: ItemScope,
    private val keyToIndex: KeyIndexMap,
) : ListItemProvider {

    override fun itemScope(): ItemScope = scope

    override fun keyIndexMap(): KeyIndexMap = keyToIndex

    override fun itemCount(): Int =
        intervalContent.intervals().size()

    override fun Item(
        index: Int,
        key: Any?,
        composer: Composer,
        changed: Int,
    ) {
        var composer: Composer = composer
        composer = composer.startRestartGroup(-462424778)
        // Composes the item body through PinnableItems, keyed by key and index, with the state's
        // pinned items.
        PinnableItems.pinnableItem(
            key,
            index,
            state.pinnedItems,
            ComposableLambdas.composableLambda(composer, -824725566, object : SuspendBlock {
                override fun invoke(p1: Any?, p2: Any?) {
                    invoke(p1 as Composer, (p2 as Number).toInt())
                }

                operator fun invoke(
                    composer: Composer,
                    i: Int,
                ) {
                    // When the flag test passes and the composer reports skipping, jumps to the
                    // group end instead of composing the item again.
                    if ((i and 11) == 2 && composer.skipping()) {
                        composer.skipToGroupEnd()
                        return
                    }
                    val content: ListIntervalContent = this@ListItemProviderImpl.intervalContent
                    val currentIndex = index
                    val provider: ListItemProviderImpl = this@ListItemProviderImpl
                    // The item lambda gets the offset inside its interval, so index 13 in an
                    // interval starting at 10 passes 3.
                    val interval = content.intervals().get(currentIndex)
                    (interval.value as ListInterval).item.invoke(
                        provider.scope,
                        currentIndex - interval.startIndex,
                        composer,
                        0,
                    )
                }
            }) as SuspendBlock,
            composer,
            ((changed shl 3) and 112) or 3592,
        )
        val endRestartGroup: ScopeUpdateScope? = composer.endRestartGroup()
        // The re-run block is registered only when a restart scope is returned.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(object : SuspendBlock {
                override fun invoke(p1: Any?, p2: Any?) {
                    invoke(p1 as Composer, (p2 as Number).toInt())
                }

                operator fun invoke(
                    composer: Composer,
                    i: Int,
                ) {
                    // Sets the force bit and remaps the per-parameter change flags before restarting.
                    val flags = changed or 1
                    val lowBits = 0x12492492 and flags
                    val highBits = 0x24924924 and flags
                    // Re-enters Item with the captured index and key, so a restart composes the
                    // same item.
                    this@ListItemProviderImpl.Item(
                        index,
                        key,
                        composer,
                        (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
                    )
                }
            }
            )
        }
    }

    override fun getKey(
        index: Int,
    ): Any? {
        var key: Any?
        key = this.keyToIndex.getKey(index)
        if (key == null) {
            val interval = this.intervalContent.intervals().get(index)
            val intValue: Int = interval.startIndex
            val keyFactory: Mapper<Int, Any?>? =
                (interval.value as IntervalContentBase.Interval).key()
            if (keyFactory != null) {
                // The factory gets the local position index minus startIndex, as in Item.
                val computedKey: Any? = keyFactory.invoke(index - intValue)
                if (computedKey != null) {
                    return computedKey
                }
            }
            // Reached when the interval has no key factory or the factory returned null, and the
            // DefaultKey wraps the global index.
            key = DefaultKey(index)
        }
        return key
    }

    override fun getContentType(
        index: Int,
    ): Any? {
        val interval = this.intervalContent.intervals().get(index)
        // Unlike getKey, there is no fallback here, and the type comes straight from the
        // interval's type function at the local position.
        return (interval.value as IntervalContentBase.Interval).type().invoke(index - interval.startIndex)
    }

    /**
     * Gives an empty list when the content has no header indexes.
     */
    override fun headerIndexes(): List<Int> =
        this.intervalContent.headerIndexes ?: emptyList()

    override fun equals(
        other: Any?,
    ): Boolean {
        // Equality and hashCode depend only on intervalContent, so providers with different state,
        // scope or key map but equal content compare equal.
        return this === other || ((other is ListItemProviderImpl) && this.intervalContent == other.intervalContent)
    }

    override fun hashCode(): Int =
        this.intervalContent.hashCode()

    override fun getIndex(
        key: Any?,
    ): Int = this.keyToIndex.getIndex(key)
}
