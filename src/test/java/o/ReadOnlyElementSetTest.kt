package o

import org.junit.Assert.assertEquals
import org.junit.Test

/** The read-only wrapper over a set of collection elements. */
class ReadOnlyElementSetTest {

    @Test
    fun iteratorRemoveLeavesTheWrappedSetAlone() {
        val members = mutableSetOf<CollectionElement>(object : CollectionElement {})
        val iterator = ReadOnlyElementSet(members).iterator()
        iterator.next()
        runCatching { iterator.remove() }
        assertEquals(1, members.size)
    }
}
