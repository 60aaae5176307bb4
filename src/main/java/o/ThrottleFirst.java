/*
 * Passes the first item of each window downstream and drops items that arrive while a timer is
 * pending, optionally handing them to a drop callback. Subscribing wraps the observer, takes a
 * fresh worker from the scheduler and subscribes an inner observer to the source. The inner
 * observer shares a gate flag with its timer: onNext closes the gate and schedules itself on the
 * worker, and run() reopens it. The worker is disposed on completion, error, callback failure or
 * disposal.
 */
package o;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ThrottleFirst<T> extends AbstractSource<T, T> {
    private long delay;
    private TimeUnit unit;
    private Scheduler scheduler;
    private DeviceProperties<? super T> onDropped;

    public ThrottleFirst(BiConsumer<T> source, long delay, TimeUnit unit, Scheduler scheduler, DeviceProperties<? super T> onDropped) {
        super(source);
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.onDropped = onDropped;
    }

    @Override
    public final void HWType(Clock<? super T> observer) {
        BiConsumer<T> source = this.source;
        // Downstream signals go through this wrapper; the inner observer never calls the raw
        // observer directly.
        zzam serialized = new zzam(observer);
        long delay = this.delay;
        TimeUnit timeUnit = this.unit;
        Scheduler scheduler = this.scheduler;
        // Each subscription gets its own worker, so the timers of separate subscribers do not
        // share state.
        source.subscribe(new ThrottleFirstObserver(serialized, delay, timeUnit, scheduler.valueOf(), this.onDropped));
    }

    /**
     * The atomic reference holds the handle of the pending timer so that it can be disposed and
     * replaced.
     */
    static final class ThrottleFirstObserver<T> extends AtomicReference<mapOf> implements Clock<T>, mapOf, Runnable {
        private static final long serialVersionUID = 786994795061867455L;
        /**
         * Volatile because run() clears it on the worker's thread while onNext reads it on the
         * upstream thread.
         */
        volatile boolean gate;
        mapOf upstream;
        final Clock<? super T> downstream;
        final long timeout;
        final TimeUnit unit;
        final Scheduler.Worker worker;
        final DeviceProperties<? super T> onDropped;

        ThrottleFirstObserver(Clock<? super T> downstream, long timeout, TimeUnit unit, Scheduler.Worker worker, DeviceProperties<? super T> onDropped) {
            this.downstream = downstream;
            this.timeout = timeout;
            this.unit = unit;
            this.worker = worker;
            this.onDropped = onDropped;
        }

        @Override
        public final void onSubscribe(mapOf upstream) {
            // validate refuses a second or null subscription, so upstream is set at most once.
            if (DisposableHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            // Example with a 100 ms timeout and items at 0, 40 and 130 ms: the item at 0 passes
            // and closes the gate, the item at 40 goes to the drop callback, and the item at 130
            // passes once the timer has reopened the gate.
            if (!this.gate) {
                this.gate = true;
                this.downstream.onNext(t);
                // Any earlier timer handle is disposed before a new one is stored, so at most one
                // reopening is pending.
                mapOf current = (mapOf) get();
                if (current != null) {
                    current.dispose();
                }
                // replace stores the new handle without disposing the previous one, which was
                // already disposed just above.
                DisposableHelper.replace(this, this.worker.values(this, this.timeout, this.unit));
                return;
            }
            DeviceProperties<? super T> consumer = this.onDropped;
            if (consumer != null) {
                try {
                    // A throwing callback ends the stream: the error is reported, upstream is
                    // cancelled, downstream gets onError and the worker is stopped.
                    consumer.accept(t);
                } catch (Throwable error) {
                    valueOf.values(error);
                    this.upstream.dispose();
                    this.downstream.onError(error);
                    this.worker.dispose();
                }
            }
        }

        @Override
        public final void run() {
            this.gate = false;
        }

        @Override
        public final void onError(Throwable error) {
            this.downstream.onError(error);
            this.worker.dispose();
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
            this.worker.dispose();
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
            this.worker.dispose();
        }

        @Override
        public final boolean isDisposed() {
            // Disposal is read from the worker alone, which every terminal path disposes.
            return this.worker.isDisposed();
        }
    }
}
