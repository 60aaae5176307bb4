/*
 * Pairs a value with a cacheable flag, either fixed at construction or read from a CacheEntry on
 * each access.
 */
package o

interface CacheState : ValueProvider<Any?> {
    val isCacheable: Boolean

    class Direct(private val stored: Any?, override val isCacheable: Boolean = true) : CacheState {
        override fun value(): Any? = stored
    }

    class Delegated(private val entry: CacheEntry) : CacheState {
        override val isCacheable: Boolean
            get() = entry.cacheable

        override fun value(): Any? = entry.provider.value()
    }
}
