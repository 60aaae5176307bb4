/*
 * Observable that emits 0L once after the given delay on the scheduler and then completes.
 * DelayedRunnable serves both as the Disposable given to the observer and as the task that is
 * scheduled. Its AtomicReference holds the scheduled task's handle, so disposing cancels a timer
 * that has not fired yet.
 */
package app;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class TimerObservable extends Observable<Long> {
    private long delay;
    private TimeUnit unit;
    private Scheduler scheduler;

    public TimerObservable(long j, TimeUnit timeUnit, Scheduler taskScheduler) {
        this.delay = j;
        this.unit = timeUnit;
        this.scheduler = taskScheduler;
    }

    @Override
    public final void subscribeActual(io.reactivex.rxjava3.core.Observer<? super Long> observer) {
        DelayedRunnable delayedRunnable = new DelayedRunnable(observer);
        // onSubscribe runs before scheduling. If the observer disposes there, trySet in
        // setResource finds DISPOSED and disposes the new task instead of storing it.
        observer.onSubscribe(delayedRunnable);
        delayedRunnable.setResource(this.scheduler.scheduleDirect(delayedRunnable, this.delay, this.unit));
    }

    static final class DelayedRunnable extends AtomicReference<Disposable> implements Disposable, Runnable {
        private static final long serialVersionUID = -2809475196591179431L;
        final io.reactivex.rxjava3.core.Observer<? super Long> downstream;

        DelayedRunnable(io.reactivex.rxjava3.core.Observer<? super Long> observer) {
            this.downstream = observer;
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        @Override
        public final void run() {
            // A timer disposed before it fires emits nothing.
            if (!isDisposed()) {
                this.downstream.onNext(0L);
                // Swaps the task handle for EmptyDisposable before completing, so a dispose from
                // onComplete no longer reaches the running task.
                lazySet(EmptyDisposable.INSTANCE);
                this.downstream.onComplete();
            }
        }

        public final void setResource(Disposable disposable) {
            DisposableHelper.trySet(this, disposable);
        }
    }
}
