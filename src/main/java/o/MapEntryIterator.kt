/*
 * Iterates a map builder's entries as mutable entries by delegating hasNext, next and remove to a
 * MapBuilderBaseIterator fed eight MapEntryNodeIterator instances, each given this iterator.
 */
package o

/**
 * Number of node iterators handed to the base iterator.
 */
private const val ROW_COUNT: Int = 8

class MapEntryIterator<K, V>(builder: `RxJava3AdapterKt$asState$1`<K, V>) :
    MutableIterator<MutableMap.MutableEntry<K, V>> {

    internal val base =
        MapBuilderBaseIterator<K, V, MutableMap.MutableEntry<K, V>>(
            builder,
            Array<CompositionLocalMapInjectionElement>(ROW_COUNT) { MapEntryNodeIterator<K, V>(this) }
        )

    override fun hasNext(): Boolean = base.hasNext()

    override fun next(): MutableMap.MutableEntry<K, V> = base.next()

    override fun remove(): Unit = base.remove()
}
