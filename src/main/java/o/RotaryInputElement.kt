/*
 * A snapshot element built with an index and a LayoutElement, passing a null read observer and a
 * write observer taken from ReusableNodeLock's registered list to its parent. Child snapshots come
 * from ReusableNodeLock.newSnapshot, and each takes the next id under the shared lock. Advancing
 * goes to the global advance. Applying changes directly and nested activation are rejected, and
 * dispose releases under the lock.
 */
package o

class RotaryInputElement(index: Int, element: LayoutElement) : IntrinsicWidthHeight(index, element, null, createObserver()) {

    companion object {
        // Uses the single registered write observer directly, otherwise one that notifies all of them
        private fun createObserver(): Function1<Any, Unit> {
            return synchronized(ReusableNodeLock.lock()) {
                val list = ReusableNodeLock.writeObservers()

                // singleOrNull gives null for an empty list and for two or more observers, so both
                // cases take the fan-out lambda. With none registered, that lambda loops zero
                // times. Its size is read on each call, not at creation.
                val single = list.singleOrNull()
                when {
                    single != null -> {
                        single
                    }

                    else -> {
                        { value: Any ->
                            val size = list.size
                            for (i in 0 until size) {
                                list[i].invoke(value)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun readonlySnapshot(readObserver: Function1<Any, Unit>): LayoutIdElement {
        return ReusableNodeLock.newSnapshot { invalid: LayoutElement ->
            val index = synchronized(ReusableNodeLock.lock()) {
                // Reading and bumping the counter in one lock keeps two snapshots from sharing an
                // id. For example, a nextId of 7 gives this snapshot 7 and leaves 8.
                val index = ReusableNodeLock.nextId()
                ReusableNodeLock.setNextId(index + 1)
                index
            }
            FrozenSnapshot(index, invalid, readObserver)
        }
    }

    override fun mutableSnapshot(readObserver: Function1<Any, Unit>, writeObserver: Function1<Any, Unit>): IntrinsicWidthHeight {
        return ReusableNodeLock.newSnapshot { invalid: LayoutElement ->
            val index = synchronized(ReusableNodeLock.lock()) {
                val index = ReusableNodeLock.nextId()
                ReusableNodeLock.setNextId(index + 1)
                index
            }
            IntrinsicWidthHeight(index, invalid, readObserver, writeObserver)
        } as IntrinsicWidthHeight
    }

    override fun advance() {
        ReusableNodeLock.advanceGlobalSnapshot()
    }

    override fun applyChanges(): LayoutReusableComposeNode {
        error(
            "Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot"
        )
    }

    override fun dispose() {
        synchronized(ReusableNodeLock.lock()) {
            releaseLocked()
        }
    }

    override fun activateNested() {
        throw UnsupportedOperationException()
    }

    override fun deactivateNested() {
        throw UnsupportedOperationException()
    }

}
