/*
 * Wraps a source so that the upstream subscribe call runs as a task on a TaskScheduler, while
 * events pass straight through to the observer. ScheduledObserver holds two disposables, one for
 * the scheduled task and one for the upstream subscription, and dispose() cancels both.
 */
package app;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

// Subscribes to the upstream source from a task run on the scheduler.
public final class ScheduledSubscribeSource<T> extends ChainedSource<T, T> {
    private TaskScheduler scheduler;

    public ScheduledSubscribeSource(StreamSource<T> source, TaskScheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeObserver(StreamObserver<? super T> observer) {
        // The downstream observer receives the wrapper through onSubscribe before the task is
        // scheduled, so it can dispose even before upstream is subscribed.
        ScheduledObserver scheduledObserver = new ScheduledObserver(observer);
        observer.onSubscribe(scheduledObserver);
        // The scheduler's handle for the task is stored in the wrapper itself, so disposing the
        // wrapper can cancel a task that has not run yet.
        scheduledObserver.setDisposable(this.scheduler.schedule(new SubscribeRunnable(scheduledObserver)));
    }

    static final class ScheduledObserver<T> extends AtomicReference<StreamDisposable> implements StreamObserver<T>, StreamDisposable {
        private static final long serialVersionUID = 8094547886072529208L;
        final StreamObserver<? super T> downstream;
        /**
         * Separate reference for the upstream disposable, set once in onSubscribe; the wrapper's
         * own reference holds the scheduled task.
         */
        final AtomicReference<StreamDisposable> upstream = new AtomicReference<>();

        ScheduledObserver(StreamObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public final void onSubscribe(StreamDisposable disposable) {
            DisposableHelper.setOnce(this.upstream, disposable);
        }

        @Override
        public final void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this.upstream);
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            // Reports only the state of the task reference, which dispose() always marks, so it
            // becomes true once dispose has run.
            return DisposableHelper.isDisposed((StreamDisposable) get());
        }

        final void setDisposable(StreamDisposable disposable) {
            DisposableHelper.setOnce(this, disposable);
        }
    }

    final class SubscribeRunnable implements Runnable {
        private ScheduledSubscribeSource owner = ScheduledSubscribeSource.this;
        private final ScheduledObserver<T> observer;

        SubscribeRunnable(ScheduledObserver<T> observer) {
            this.observer = observer;
        }

        @Override
        public final void run() {
            // Runs when the scheduler executes the task and performs the actual upstream
            // subscription, with the wrapper as the observer.
            this.owner.source.subscribe(this.observer);
        }
    }
}
