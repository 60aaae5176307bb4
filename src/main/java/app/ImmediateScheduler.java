/*
 * Runs scheduled work on the calling thread instead of handing it to another thread. Direct
 * scheduling runs the task at once, or after blocking the caller for the delay. Each Worker orders
 * tasks in a priority queue by due time and then submission order. A work-in-progress counter lets
 * only the first caller drain that queue. Tasks scheduled from inside a running task are queued
 * and run later by that same drain loop, not nested on the stack.
 */
package app;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.Objects;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImmediateScheduler extends TaskScheduler {
    /**
     * Shared singleton; the constructor is package-private, so callers use getInstance.
     */
    private static final ImmediateScheduler INSTANCE = new ImmediateScheduler();

    public static ImmediateScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public final TaskScheduler.TaskWorker createWorker() {
        return new Worker();
    }

    ImmediateScheduler() {
    }

    @Override
    public final TaskHandle scheduleDirect(Runnable run) {
        Objects.requireNonNull(run, "run is null");
        // If a scheduleHandler hook is set it may wrap the task first; the returned handle is
        // empty because the work has already finished.
        RunnableHook hook = ReactivePlugins.Hooks.scheduleHandler;
        (hook != null ? (Runnable) ReactivePlugins.Hooks.apply(hook, run) : run).run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public final TaskHandle scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        try {
            // Blocks the calling thread for the whole delay; TimeUnit.sleep returns at once for
            // zero or negative delays.
            unit.sleep(delay);
            Objects.requireNonNull(run, "run is null");
            RunnableHook hook = ReactivePlugins.Hooks.scheduleHandler;
            (hook != null ? (Runnable) ReactivePlugins.Hooks.apply(hook, run) : run).run();
        } catch (InterruptedException ex) {
            // Restores the interrupt flag and reports to the error hook; the task is skipped but
            // an empty handle is still returned.
            Thread.currentThread().interrupt();
            ReactivePlugins.Hooks.onError(ex);
        }
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Wraps a delayed task so that, when the drain loop reaches it, it waits until dueTime and
     * runs only if the worker was not disposed before or after the wait.
     */
    static final class DelayedRunnable implements Runnable {

        private final Runnable delegate;
        private final Worker worker;
        private final long dueTime;

        DelayedRunnable(Runnable delegate, Worker worker, long dueTime) {
            this.delegate = delegate;
            this.worker = worker;
            this.dueTime = dueTime;
        }

        @Override
        public final void run() {
            if (worker.disposed) {
                return;
            }

            // Example: dueTime 1500 and now 1200 give a 300 ms sleep; if dueTime has already
            // passed, the delay is not positive and the task runs at once.
            long delay = dueTime - Worker.currentTime(TimeUnit.MILLISECONDS);
            if (delay > 0) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e2) {
                    Thread.currentThread().interrupt();
                    ReactivePlugins.Hooks.onError(e2);
                    // An interrupt drops this task without running it.
                    return;
                }
            }

            if (worker.disposed) {
                return;
            }

            delegate.run();
        }
    }

    /**
     * Queue entry ordered by execTime, with count as a tie-break so that equal times keep
     * submission order; e.g. two entries due at 1000 with counts 3 and 4 run count 3 first.
     */
    static final class TimedRunnable implements Comparable {

        final Runnable runnable;
        private long execTime;
        private int count;
        volatile boolean disposed;

        @Override
        public final int compareTo(Object o) {
            TimedRunnable timedRunnable = (TimedRunnable) o;

            int v = Long.compare(execTime, timedRunnable.execTime);
            if (v == 0) {
                return Integer.compare(count, timedRunnable.count);
            }
            return v;
        }

        TimedRunnable(Runnable runnable, Long execTime, int count) {
            this.runnable = runnable;
            this.execTime = execTime;
            this.count = count;
        }
    }

    static final class Worker extends TaskScheduler.TaskWorker {

        /**
         * The queue is shared by every caller of this worker; wip counts calls to enqueue that the
         * draining caller has not yet accounted for.
         */
        final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<>();

        volatile boolean disposed;

        private final AtomicInteger wip = new AtomicInteger();

        private AtomicInteger sequence = new AtomicInteger();

        @Override
        public final TaskHandle schedule(Runnable run) {
            // Immediate tasks use the current time as their due time, so they sort ahead of tasks
            // due later.
            return enqueue(run, TaskScheduler.now(TimeUnit.MILLISECONDS));
        }

        @Override
        public final TaskHandle schedule(Runnable run, long delay, TimeUnit unit) {
            // Example: now 1000 with a 2-second delay gives execTime 3000, used both for queue
            // order and for the wrapper's sleep.
            long execTime = TaskScheduler.now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);
            return enqueue(new DelayedRunnable(run, this, execTime), execTime);
        }

        private TaskHandle enqueue(Runnable runnable, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            // The sequence number gives each entry a distinct tie-break for equal due times.
            TimedRunnable timedRunnable = new TimedRunnable(runnable, execTime, sequence.incrementAndGet());
            queue.add(timedRunnable);

            // Only the first caller drains the queue; later callers get a handle that cancels their task
            if (wip.getAndIncrement() == 0) {
                // missed is how many enqueue calls this drain has accounted for. When the queue is
                // empty, subtracting it from wip yields zero only if no new call arrived, so a
                // task enqueued meanwhile keeps the loop going.
                int missed = 1;
                while (true) {
                    if (disposed) {
                        // Once disposed, pending entries are discarded and nothing further runs.
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }
                    timedRunnable = queue.poll();
                    if (timedRunnable == null) {
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                        continue;
                    }
                    // Entries cancelled through their handle are skipped if they are polled before
                    // being removed.
                    if (!timedRunnable.disposed) {
                        timedRunnable.runnable.run();
                    }
                }
            } else {
                // A caller that did not become the drainer gets a handle whose disposal marks its
                // entry as disposed and removes it from the queue.
                Runnable run = new RemoveTask(timedRunnable);
                Objects.requireNonNull(run, "run is null");
                return new ActionHandle(run);
            }
        }

        @Override
        public final void dispose() {
            // Only sets the flag; the drain loop checks it before each poll.
            disposed = true;
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }

        final class RemoveTask implements Runnable {
            private Worker worker = Worker.this;
            private TimedRunnable timed;

            RemoveTask(TimedRunnable timed) {
                this.timed = timed;
            }

            @Override
            public final void run() {
                timed.disposed = true;
                worker.queue.remove(timed);
            }
        }

    }
}
