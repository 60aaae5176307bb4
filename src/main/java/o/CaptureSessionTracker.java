/*
 * Tracks camera capture sessions in three insertion-ordered sets (configuring, active, configured)
 * guarded by one shared lock, and closes them when the camera device reports trouble. The snapshot
 * getters copy a set while holding the lock, so callers can iterate without holding it. On error
 * or disconnect, the active and configuring sessions are first handed to the executor as a
 * CloseSessionsTask. Then the configuring and active sessions are closed directly and all three
 * sets are cleared. onClosed does only the second step. closeBefore closes the sessions that come
 * before a given one in getAll order.
 */
package o;

import android.hardware.camera2.CameraDevice;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class CaptureSessionTracker {
    public final Set<CaptureSession> configured = new LinkedHashSet<>();
    public final Set<CaptureSession> configuring = new LinkedHashSet<>();
    final Executor executor;
    final Set<CaptureSession> active = new LinkedHashSet<>();
    /**
     * Guards all three sets; every read, copy and clear of them in this class happens while
     * holding it.
     */
    public final Object lock = new Object();
    final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        // Copies active and configuring under the lock, then hands the copy to the executor, so
        // the task runs there without the lock held.
        private void notifyClosing() {
            Set<CaptureSession> set = new LinkedHashSet<>();
            synchronized (CaptureSessionTracker.this.lock) {
                set.addAll(CaptureSessionTracker.this.active);
                set.addAll(CaptureSessionTracker.this.configuring);
            }
            CaptureSessionTracker.this.executor.execute(new CloseSessionsTask(set));
        }

        private void closeAllAndClear() {
            List<CaptureSession> all;
            synchronized (CaptureSessionTracker.this.lock) {
                // The list is taken and the sets are cleared in one locked step; the sessions are
                // closed only after the lock is released. Configured sessions are dropped from
                // tracking but are not in this list, so they are not closed here.
                all = CaptureSessionTracker.this.getAll();
                CaptureSessionTracker.this.active.clear();
                CaptureSessionTracker.this.configuring.clear();
                CaptureSessionTracker.this.configured.clear();
            }
            for (CaptureSession close : all) {
                close.close();
            }
        }

        // Opening needs no bookkeeping; sessions are tracked as they are added, not when the
        // device opens.
        @Override
        public final void onOpened(CameraDevice camera) {
        }

        @Override
        public final void onError(CameraDevice camera, int error) {
            notifyClosing();
            closeAllAndClear();
        }

        @Override
        public final void onClosed(CameraDevice camera) {
            closeAllAndClear();
        }

        @Override
        public final void onDisconnected(CameraDevice camera) {
            notifyClosing();
            closeAllAndClear();
        }
    };

    CaptureSessionTracker(Executor executor) {
        this.executor = executor;
    }

    /**
     * Walks getAll order (configuring first, then active) and closes every session ahead of the
     * given one. If the session is not tracked at all, every tracked session is closed.
     */
    final void closeBefore(CaptureSession session) {
        for (CaptureSession s : getAll()) {
            if (s == session) {
                return;
            }
            s.close();
        }
    }

    /**
     * Each getter returns a new list, so later changes to the set do not affect it, and the caller
     * may change the list freely.
     */
    final List<CaptureSession> getConfiguring() {
        List<CaptureSession> list;
        synchronized (this.lock) {
            list = new ArrayList<>(this.configuring);
        }
        return list;
    }

    final List<CaptureSession> getConfigured() {
        List<CaptureSession> list;
        synchronized (this.lock) {
            list = new ArrayList<>(this.configured);
        }
        return list;
    }

    final List<CaptureSession> getActive() {
        List<CaptureSession> list;
        synchronized (this.lock) {
            list = new ArrayList<>(this.active);
        }
        return list;
    }

    final List<CaptureSession> getAll() {
        List<CaptureSession> list;
        // The nested getters take the same lock again, which Java monitors allow, so both copies
        // come from one consistent moment.
        synchronized (this.lock) {
            list = new ArrayList<>();
            list.addAll(getConfiguring());
            list.addAll(getActive());
        }
        return list;
    }
}
