/*
 * Pairs a name with a shared AtomicReference and, when a completer is attached, hands all three to
 * setWindowCallback.values, returning its result. It also builds a single-thread executor whose
 * thread comes from addViewInt. A Runnable is provided that calls cancel(true) on a task's
 * ResultReceiver.
 */
package o;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class NamedFutureResolver implements getChildClosestToEnd.values {
    public final String name;
    public final AtomicReference resultRef;

    public NamedFutureResolver(AtomicReference atomicReference, String str) {
        this.resultRef = atomicReference;
        this.name = str;
    }

    // Single-thread executor whose idle thread times out after 15 seconds.
    public static ThreadPoolExecutor createExecutor(String threadName) {
        addViewInt factory = new addViewInt(threadName);
        // With a core size of 0, a maximum of 1 and an unbounded deque, tasks queue up and run one
        // at a time on at most one thread, created on demand by an addViewInt built from
        // threadName.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<>(), factory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    public final Object attachCompleter(getChildClosestToEnd.valueOf completer) {
        return setWindowCallback.values(this.resultRef, this.name, completer);
    }

    public static final class Canceller implements Runnable {
        public final setWindowCallback task;

        public Canceller(setWindowCallback task) {
            this.task = task;
        }

        public final void run() {
            this.task.ResultReceiver.cancel(true);
        }
    }
}
