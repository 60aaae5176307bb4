/*
 * Holds a Float in snapshot state records. Reads take the record that ReusableNodeLock marks
 * readable, and writes get a writable record under its lock. The new snapshot is then passed to
 * notifyWrite. Concurrent changes merge only when they agree.
 */
package o

internal open class SnapshotMutableFloatStateImpl internal constructor(value: Float) : StateObjectBase(), MutableFloatState, StateObject<Float> {

    /**
     * Head of the record chain; prependStateRecord replaces it and casts, so it must always be a
     * FloatStateRecord.
     */
    private var stateRecord: FloatStateRecord = FloatStateRecord(value)

    final override val firstStateRecord: StateRecord get() = stateRecord

    final override fun prependStateRecord(value: StateRecord) {
        stateRecord = value as FloatStateRecord
    }

    final override var floatValue: Float
        get() = (ReusableNodeLock.readable(stateRecord, this) as FloatStateRecord).value
        set(value) {
            val current = ReusableNodeLock.current(stateRecord) as FloatStateRecord
            // An equal value skips the write, so no snapshot is created and nothing is notified.
            if (current.value != value) {
                ReusableNodeLock.invoke()
                // The record is written inside the lock, and notification happens after the lock
                // is released.
                val snapshot = synchronized(ReusableNodeLock.lock) {
                    val newSnapshot = ReusableNodeLock.newSnapshot()
                    (ReusableNodeLock.writable(stateRecord, this, newSnapshot, current) as FloatStateRecord).value = value
                    newSnapshot
                }
                ReusableNodeLock.notifyWrite(snapshot, this)
            }
        }

    final override fun mergeRecords(previous: StateRecord, current: StateRecord, applied: StateRecord): StateRecord? {
        // If current and applied both hold 1.5f, current is kept; 1.5f against 2f returns null.
        return if ((current as FloatStateRecord).value == (applied as FloatStateRecord).value) current else null
    }

    public override fun toString(): String {
        val current = ReusableNodeLock.current(stateRecord) as FloatStateRecord
        return "MutableFloatState(value=${current.value})@${hashCode()}"
    }

    private class FloatStateRecord(@JvmField internal var value: Float) : StateRecord() {
        override fun assign(value: StateRecord) {
            this.value = (value as FloatStateRecord).value
        }

        override fun create(): StateRecord = FloatStateRecord(value)
    }

    final override val policy: SnapshotMutationPolicy<Float> get() = SnapshotHolder.policyProvider.floatPolicy()
}
