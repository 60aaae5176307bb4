/*
 * Runs a Runnable, then submits itself to the executor again, so the task repeats until it is
 * disposed. Two atomic slots hold futures: one is set from outside through setFuture, and the
 * other holds the latest self-submission. Disposal swaps both slots to the shared DISPOSED
 * sentinel and cancels what they held. Once a slot holds the sentinel, any future offered to it
 * later is cancelled instead of stored.
 */
package o;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

final class DisposableTaskRunner implements Callable, Disposable {
    // Sentinel marking a slot as disposed.
    private static FutureTask<Void> DISPOSED = new FutureTask<>(Functions.EMPTY_RUNNABLE, null);
    private Thread runnerThread;
    private Runnable runnable;
    private AtomicReference<Future<?>> upstreamFuture;

    @Override
    public final Object call() {
        return runInternal();
    }

    private AtomicReference<Future<?>> future;

    DisposableTaskRunner(Runnable runnable, ExecutorService executor) {
        super();
        this.runnable = runnable;
        this.upstreamFuture = new AtomicReference<>();
        this.future = new AtomicReference<>();
        this.executor = executor;
    }

    private Void runInternal() {
        // Recorded so that cancellation from this same thread does not interrupt it.
        this.runnerThread = Thread.currentThread();
        try {
            this.runnable.run();
            this.runnerThread = null;
            // Queues the next run before recording it, so a dispose that lands in between is
            // caught by the sentinel check below.
            Future submitted = this.executor.submit(this);
            while (true) {
                Future current = this.future.get();
                FutureTask<Void> task = DISPOSED;
                boolean set = true;
                if (current == task) {
                    // Already disposed, so the new submission is cancelled straight away and not
                    // stored.
                    submitted.cancel(this.runnerThread == Thread.currentThread() ? false : set);
                    return null;
                }
                AtomicReference reference = this.future;
                while (true) {
                    if (!reference.compareAndSet(current, submitted)) {
                        // Retry while the slot still holds the value read above.
                        if (reference.get() == current) {
                            continue;
                        }
                        // Another thread changed the slot, so the outer loop reads it again, which
                        // may now show the sentinel.
                        set = false;
                    }
                    if (set) {
                        return null;
                    }
                    break;
                }
            }
        } catch (Throwable throwable) {
            // A failing run clears the thread, reports the error to the RxJava error handler and
            // rethrows it, so no further run is queued.
            this.runnerThread = null;
            RxJavaPlugins.onError(throwable);
            throw throwable;
        }
    }

    private ExecutorService executor;

    @Override
    public final void dispose() {
        AtomicReference reference = this.upstreamFuture;
        FutureTask<Void> task = DISPOSED;
        // getAndSet makes disposal happen only once: a second call finds the sentinel and cancels
        // nothing.
        Object previous = reference.getAndSet(task);
        int interrupt = 1;
        int i;
        if ((previous != null) && (previous != task)) {
            // Interrupts the running task unless dispose is called from the thread that runs it.
            if (this.runnerThread == Thread.currentThread()) i = 0; else i = 1;
            ((Future) previous).cancel(i != 0);
        }
        previous = this.future.getAndSet(task);
        if ((previous != null) && (previous != task)) {
            if (this.runnerThread == Thread.currentThread()) i = 0; else i = interrupt;
            ((Future) previous).cancel(i != 0);
        }
    }

    @Override
    public final boolean isDisposed() {
        boolean disposed;
        Object current = this.upstreamFuture.get();
        Future task = DISPOSED;
        // Checks only the slot filled by setFuture; dispose sets both slots, so either one
        // reflects disposal.
        if ((current == task)) disposed = true; else disposed = false;
        return disposed;
    }

    /**
     * Stores the given future unless the task is already disposed, in which case that future is
     * cancelled. It retries until the compare-and-set works or the sentinel shows up.
     */
    final void setFuture(Future<?> newFuture) {
        boolean set;
        do {
            Future current = this.upstreamFuture.get();
            FutureTask<Void> task = DISPOSED;
            set = true;
            if (current == task) {
                newFuture.cancel(this.runnerThread == Thread.currentThread() ? false : set);
                return;
            }
            AtomicReference reference = this.upstreamFuture;
            while (!reference.compareAndSet(current, newFuture)) {
                if (reference.get() != current) {
                    set = false;
                    break;
                }
            }
        } while (!set);
    }
}
