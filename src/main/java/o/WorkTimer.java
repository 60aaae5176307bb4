/*
 * Tracks timeouts per work id. A TimeoutTask, when the scheduler runs it, removes its entry and
 * calls the listener only if the timer is still active. stopTimer cancels by removing the entry
 * and its listener. Every map access happens under the shared lock.
 */
package o;

import androidx.work.Logger;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.RunnableScheduler;
import java.util.HashMap;
import java.util.Map;

public final class WorkTimer {
    public final RunnableScheduler scheduler;
    /**
     * Both maps are keyed by WorkGenerationalId and only touched under lock. A timer is active exactly while
     * its task is in timerTasks.
     */
    public final Map<WorkGenerationalId, TimeoutTask> timerTasks = new HashMap<>();
    public final Map<WorkGenerationalId, TimeoutListener> listeners = new HashMap<>();
    public final Object lock = new Object();

    public static final class TimeoutTask implements Runnable {
        private final WorkTimer workTimer;
        private final WorkGenerationalId workId;

        public TimeoutTask(WorkTimer workTimer, WorkGenerationalId workId) {
            this.workTimer = workTimer;
            this.workId = workId;
        }

        @Override
        public final void run() {
            TimeoutListener timeoutListener;
            synchronized (this.workTimer.lock) {
                // Removing under the lock makes run and stopTimer exclusive; whichever removes
                // first wins, so a stopped timer never fires and a fired one can no longer be
                // stopped.
                if (((TimeoutTask) this.workTimer.timerTasks.remove(this.workId)) != null) {
                    timeoutListener = (TimeoutListener) this.workTimer.listeners.remove(this.workId);
                    if (timeoutListener != null) {
                        // onTimeout runs while the lock is held; Java monitors are reentrant, so a
                        // listener may call stopTimer on this thread, while other threads wait.
                        timeoutListener.onTimeout();
                    }
                } else {
                    Logger.get();
                }
            }
        }
    }

    public interface TimeoutListener {
        void onTimeout();
    }

    public WorkTimer(RunnableScheduler runnableScheduler) {
        this.scheduler = runnableScheduler;
    }

    public final void stopTimer(WorkGenerationalId workId) {
        synchronized (this.lock) {
            // Stopping an unknown or already-fired id does nothing.
            if (((TimeoutTask) this.timerTasks.remove(workId)) != null) {
                Logger.get();
                // The listener is dropped only when its task was still present.
                this.listeners.remove(workId);
            }
        }
    }

    static {
        Logger.tagWithPrefix("WorkTimer");
    }
}
