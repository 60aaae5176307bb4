/*
 * Schedules runnables on one ScheduledExecutorService made by SchedulerPoolFactory.create from the
 * given thread factory. Every scheduling path first swaps the task for the result of
 * Hooks.Plugins.onScheduleHandler when that hook is set. It then wraps the task and stores the
 * Future returned by submit (delay of zero or less) or by schedule/scheduleAtFixedRate. A
 * RejectedExecutionException is passed to Hooks.Plugins.onError instead of being thrown. dispose
 * sets a volatile flag and shuts the executor down; only schedule(Runnable, long, TimeUnit) checks
 * that flag.
 */
package o;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.schedulers.ScheduledDirectPeriodicTask;
import io.reactivex.rxjava3.internal.schedulers.ScheduledDirectTask;
import io.reactivex.rxjava3.internal.schedulers.ScheduledRunnable;

import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import static java.util.Objects.requireNonNull;

public class ExecutorScheduler extends TaskScheduler.Scheduler {

    /**
     * Shared by every scheduling method; dispose calls shutdownNow on it.
     */
    public final ScheduledExecutorService executor;

    /**
     * Volatile so a dispose on one thread is seen by schedule calls on other threads.
     */
    public volatile boolean disposed;

    public ExecutorScheduler(ThreadFactory threadFactory) {
        this.executor = SchedulerPoolFactory.create(threadFactory);
    }

    @Override
    public final Disposable schedule(Runnable task) {
        // A delay of 0 sends scheduleActual down its submit path, which never reads the null unit.
        return this.schedule(task, 0, null);
    }

    @Override
    public final Disposable schedule(Runnable task, long delay, TimeUnit unit) {
        // Once disposed, returns EmptyDisposable without touching the executor. No parent tracker
        // is passed, so the task is not grouped with others.
        return disposed ? EmptyDisposable.INSTANCE : scheduleActual(task, delay, unit, null);
    }

    public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        var task = requireNonNull(run, "run is null");
        var handler = Hooks.Plugins.onScheduleHandler;
        if (handler != null) {
            task = (Runnable) Hooks.Plugins.applyOnSchedule(handler, run);
        }
        // The returned task is also the caller's Disposable; TRUE asks for a running task to be
        // interrupted when it is disposed.
        var scheduledTask = new ScheduledDirectTask(task, Boolean.TRUE/*shouldInterruptIfRunning*/);
        try {
            // Example: delay 0 or -3 goes to submit and runs as soon as a thread is free; delay 5
            // goes to schedule and waits 5 units.
            scheduledTask.setFuture(delay <= 0 ? executor.submit(scheduledTask) : executor.schedule(scheduledTask, delay, unit));
            return scheduledTask;
        } catch (RejectedExecutionException ex) {
            Hooks.Plugins.onError(ex);
            // The caller gets a handle that is already disposed rather than an exception.
            return EmptyDisposable.INSTANCE;
        }
    }

    public final Disposable schedulePeriodic(Runnable task, long initialDelay, long period, TimeUnit unit) {
        var run = requireNonNull(task, "run is null");
        var handler = Hooks.Plugins.onScheduleHandler;
        if (handler != null) {
            run = (Runnable) Hooks.Plugins.applyOnSchedule(handler, task);
        }
        // A period of zero or less means no repetition. For example, period 0 with initialDelay 5
        // runs the task once after 5 units, as an ExecutorTask that holds the executor.
        if (period <= 0) {
            var t = new ExecutorTask(run, executor);
            try {
                t.setFuture(initialDelay <= 0 ? executor.submit(t) : executor.schedule(t, initialDelay, unit));
                return t;
            } catch (RejectedExecutionException ex) {
                Hooks.Plugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }
        }
        var task2 = new ScheduledDirectPeriodicTask(run, Boolean.TRUE/*shouldInterruptIfRunning*/);
        try {
            // A positive period repeats the task at a fixed rate after initialDelay, until the
            // returned task is disposed.
            task2.setFuture(executor.scheduleAtFixedRate(task2, initialDelay, period, unit));
            return task2;
        } catch (RejectedExecutionException e) {
            Hooks.Plugins.onError(e);
            return EmptyDisposable.INSTANCE;
        }
    }

    public final ScheduledRunnable scheduleActual(Runnable run, long delay, TimeUnit unit, TaskTracker parent) {
        var task = requireNonNull(run, "run is null");
        var handler = Hooks.Plugins.onScheduleHandler;
        if (handler != null) {
            task = (Runnable) Hooks.Plugins.applyOnSchedule(handler, run);
        }
        // Registered with the parent before submission, so the parent can cancel the task along
        // with its other tasks.
        var scheduledTask = new ScheduledRunnable(task, parent);
        if (parent != null) {
            // When parent.add returns false, the task is returned without ever being submitted
            // here, so it does not run.
            if (!parent.add(scheduledTask)) {
                return scheduledTask;
            }
        }

        try {
            // The Callable casts select the submit(Callable) and schedule(Callable) overloads.
            scheduledTask.setFuture(delay <= 0 ? executor.submit((Callable) scheduledTask) : executor.schedule((Callable) scheduledTask, delay, unit));
        } catch (RejectedExecutionException ex) {
            if (parent != null) {
                // Takes the task back out of the parent so the parent does not keep a task that
                // never ran. The task itself is still returned.
                parent.remove(scheduledTask);
            }
            Hooks.Plugins.onError(ex);
        }
        return scheduledTask;
    }

    @Override
    public void dispose() {
        // Shuts down the executor only on the first call; shutdownNow interrupts running tasks and
        // drops queued ones.
        if (!disposed) {
            disposed = true;
            executor.shutdownNow();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
