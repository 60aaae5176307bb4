/*
 * Dispatches list change events to registered callbacks using codes 1 for a changed range, 2 for
 * inserted, 3 for moved and 4 for removed, and any other code gives a plain onChanged. Each event
 * carries a ChangeRecord taken from one static pool and returned to it when dispatch ends.
 */
package core;

public class ListCallbackRegistry extends NotifierRegistry {
    /**
     * The pool is shared by every registry instance and built with 10. When acquire returns null,
     * obtainRecord allocates a fresh record instead.
     */
    private static final ObjectPools.LockedPool<ChangeRecord> recordPool = new ObjectPools.LockedPool<>(10);
    private static final NotifierRegistry.Notifier<ObservedList.Callback, ObservedList, ChangeRecord> notifier = new NotifierRegistry.Notifier<ObservedList.Callback, ObservedList, ChangeRecord>() {
        @Override
        public final void dispatch(ObservedList.Callback callbackArg, ObservedList listArg, int i, ChangeRecord recordArg) {
            ObservedList.Callback callback = callbackArg;
            ObservedList list = listArg;
            ChangeRecord record = recordArg;
            if (i == 1) {
                int type = record.type;
                int index = record.index;
                callback.onRangeChanged(list);
            } else if (i == 2) {
                int type = record.type;
                int index = record.index;
                callback.onRangeInserted(list);
            } else if (i == 3) {
                int type = record.type;
                int extra = record.extra;
                int index = record.index;
                // No helper in this class sends code 3, so onRangeMoved is reached only through
                // notifyCallbacks.
                callback.onRangeMoved(list);
            } else if (i != 4) {
                callback.onChanged(list);
            } else {
                int type = record.type;
                int index = record.index;
                callback.onRangeRemoved(list);
            }
        }
    };

    @Override
    public final void notifyCallbacks(Object sender, int i, Object arg) {
        ObservedList list = (ObservedList) sender;
        ChangeRecord record = (ChangeRecord) arg;
        synchronized (this) {
            // The record is released inside the lock after the base dispatch returns, so it goes
            // back to the pool only once every callback has run.
            super.notifyCallbacks(list, i, record);
            if (record != null) {
                recordPool.release(record);
            }
        }
    }

    public final void notifyRangeChanged(ObservedList list, int i) {
        // Example: notifyRangeChanged(list, 7) builds a record with type 7, index 1 and extra 0,
        // then dispatches code 1.
        ChangeRecord record = obtainRecord(i, 1);
        synchronized (this) {
            super.notifyCallbacks(list, 1, record);
            if (record != null) {
                recordPool.release(record);
            }
        }
    }

    public final void notifyRangeInserted(ObservedList list, int i, int i2) {
        ChangeRecord record = obtainRecord(i, i2);
        synchronized (this) {
            super.notifyCallbacks(list, 2, record);
            if (record != null) {
                recordPool.release(record);
            }
        }
    }

    public final void notifyRangeRemoved(ObservedList list, int i, int i2) {
        ChangeRecord record = obtainRecord(i, i2);
        synchronized (this) {
            super.notifyCallbacks(list, 4, record);
            if (record != null) {
                recordPool.release(record);
            }
        }
    }

    private static ChangeRecord obtainRecord(int i, int i2) {
        ChangeRecord record = recordPool.acquire();
        if (record == null) {
            record = new ChangeRecord();
        }
        // Each reuse resets extra to 0, so a pooled record carries no extra value over from an
        // earlier event.
        record.type = i;
        record.extra = 0;
        record.index = i2;
        return record;
    }

    public ListCallbackRegistry() {
        super(notifier);
    }

    static final class ChangeRecord {
        public int extra;
        public int index;
        public int type;
    }
}
