/*
 * Delays the items and completion of an upstream source by a fixed time, running each signal later
 * on a worker taken from the given scheduler. subscribeActual optionally wraps the downstream,
 * creates one worker and subscribes a DelayObserver to the source. That observer turns every
 * onNext, onError and onComplete into a Runnable scheduled on the worker; errors wait the same
 * time only when delayError is set and otherwise use zero delay. OnComplete and OnError dispose
 * the worker after signalling, and dispose cancels the upstream and the worker together.
 */
package o;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;

public final class DelayOperator<T> extends UpstreamOperator<T, T> {
    // The delay and whether errors are delayed are taken from the constructor
    private long delay;
    private TimeUnit unit;
    /**
     * Source of the worker created for each subscription.
     */
    private TaskScheduler scheduler;
    private boolean delayError;

    public DelayOperator(SubscribableSource<T> source, long j, TimeUnit timeUnit, TaskScheduler taskScheduler, boolean z) {
        super(source);
        this.delay = j;
        this.unit = timeUnit;
        this.scheduler = taskScheduler;
        this.delayError = z;
    }

    @Override
    public final void subscribeActual(ItemObserver<? super T> observer) {
        // When errors are not delayed, an error scheduled with zero delay may run ahead of items
        // that are still waiting. In that case the downstream is wrapped.
        ItemObserver target;
        if (!this.delayError) {
            target = new SerializedItemObserver<>(observer);
        } else {
            target = observer;
        }
        // Each subscriber gets its own worker, so disposing one subscription's worker leaves the
        // workers of others alone.
        this.source.subscribe(new DelayObserver<>(target, this.delay, this.unit, this.scheduler.createWorker(), this.delayError));
    }

    static final class DelayObserver<T> implements ItemObserver<T>, DisposableHandle {
        private DisposableHandle upstream;
        final ItemObserver<? super T> downstream;
        private long delay;
        private TimeUnit unit;
        final TaskScheduler.Worker worker;
        private boolean delayError;

        DelayObserver(ItemObserver<? super T> observer, long j, TimeUnit timeUnit, TaskScheduler.Worker taskWorker, boolean z) {
            this.downstream = observer;
            this.delay = j;
            this.unit = timeUnit;
            this.worker = taskWorker;
            this.delayError = z;
        }

        @Override
        public final void onSubscribe(DisposableHandle handle) {
            // validate accepts only the first handle; a repeated onSubscribe is refused and
            // downstream is subscribed once.
            if (DisposableHelper.validate(this.upstream, handle)) {
                this.upstream = handle;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            // Example: with a delay of 2 seconds, an item arriving at t=0 is scheduled to reach
            // downstream at about t=2.
            this.worker.schedule(new OnNext(t), this.delay, this.unit);
        }

        @Override
        public final void onError(Throwable th) {
            // Example: with delayError false and a 2 second delay, an error arriving at t=1 is
            // scheduled with zero delay rather than for t=3.
            this.worker.schedule(new OnError(th), this.delayError ? this.delay : 0, this.unit);
        }

        @Override
        public final void onComplete() {
            this.worker.schedule(new OnComplete(), this.delay, this.unit);
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
            this.worker.dispose();
        }

        @Override
        public final boolean isDisposed() {
            // Follows the worker only, which is disposed by dispose and also at the end of
            // OnComplete and OnError.
            return this.worker.isDisposed();
        }

        final class OnNext implements Runnable {
            /**
             * Captures the enclosing observer so run can reach its downstream.
             */
            private DelayObserver<T> parent = DelayObserver.this;
            private final T item;

            OnNext(T t) {
                this.item = t;
            }

            @Override
            public final void run() {
                this.parent.downstream.onNext(this.item);
            }
        }

        final class OnComplete implements Runnable {
            private DelayObserver<T> parent = DelayObserver.this;

            @Override
            public final void run() {
                try {
                    this.parent.downstream.onComplete();
                } finally {
                    // The finally disposes the worker even if onComplete throws.
                    this.parent.worker.dispose();
                }
            }
        }

        final class OnError implements Runnable {
            private DelayObserver<T> parent = DelayObserver.this;
            private final Throwable throwable;

            OnError(Throwable th) {
                this.throwable = th;
            }

            @Override
            public final void run() {
                try {
                    this.parent.downstream.onError(this.throwable);
                } finally {
                    // Same cleanup as OnComplete: the worker is disposed even if onError throws.
                    this.parent.worker.dispose();
                }
            }
        }
    }
}
