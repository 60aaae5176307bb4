/*
 * Converts its argument into a thrown SynchronizationException with a fixed lock-timeout message
 * and the argument as cause, so it never returns normally.
 */
package o;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

final class LockTimeoutMapper implements getFatal.HWType {
    static final LockTimeoutMapper INSTANCE = new LockTimeoutMapper();

    private LockTimeoutMapper() {
    }

    public final Object HWType(Object obj) {
        throw new SynchronizationException("Timed out while trying to acquire the lock.", (Throwable) obj);
    }
}
