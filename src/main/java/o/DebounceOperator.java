/*
 * Debounces an upstream. Each item cancels the delayed emission still pending, hands the previous
 * emitter's value to onDiscard if one is set, and schedules a new DebounceEmitter on a worker
 * after the timeout. An emitter delivers its value only if its index still equals the observer's
 * current index. Completion delivers the pending value at once, before onComplete; an error drops
 * it. Downstream is wrapped in SerializedObserver because the worker thread and the upstream
 * thread can both signal it.
 */
package o;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class DebounceOperator<T> extends Operator<T, T>
{
    private long timeout;
    private TimeUnit unit;
    private Scheduler scheduler;
    private ValueConsumer<? super T> onDiscard;
    
    public DebounceOperator(final Source<T> source, final long timeout, final TimeUnit unit, final Scheduler scheduler, final ValueConsumer<? super T> onDiscard) {
        super(source);
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
        this.onDiscard = onDiscard;
    }
    
    @Override
    public final void subscribeActual(final Observer<? super T> observer) {
        this.source.subscribe(new DebounceObserver<T>(new SerializedObserver<>(observer), this.timeout, this.unit, this.scheduler.createWorker(), this.onDiscard));
    }
    
    /**
     * One pending emission. The AtomicReference holds the Disposable of the scheduled task, so
     * dispose cancels the timer, and once makes sure the value goes out at most once, whether the
     * timer fires or onComplete calls run directly.
     */
    static final class DebounceEmitter<T> extends AtomicReference<Disposable> implements Runnable, Disposable
    {
        private static final long serialVersionUID = 6812032969491025141L;
        final AtomicBoolean once;
        final T value;
        final long index;
        final DebounceObserver<T> parent;
        
        DebounceEmitter(final T value, final long index, final DebounceObserver<T> parent) {
            super();
            this.once = new AtomicBoolean();
            this.value = value;
            this.index = index;
            this.parent = parent;
        }
        
        @Override
        public final void run() {
            // Disposing the timer does not touch once, so a run called directly after dispose
            // still passes this check.
            if (this.once.compareAndSet(false, true)) {
                final DebounceObserver<T> parent = this.parent;
                final long index = this.index;
                final T value = this.value;
                // parent.index rises on every onNext, so an emitter made for item 3 does nothing
                // once item 4 has arrived and the index is 4.
                if (index == parent.index) {
                    parent.downstream.onNext(value);
                    this.dispose();
                }
            }
        }
        
        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }
        
        @Override
        public final boolean isDisposed() {
            return this.get() == DisposableHelper.DISPOSED;
        }
        
        public final void setResource(final Disposable disposable) {
            // Called once per emitter, right after the task is scheduled, to attach that task's
            // Disposable.
            DisposableHelper.replace(this, disposable);
        }
    }
    
    static final class DebounceObserver<T> implements Observer<T>, Disposable
    {
        /**
         * Most recent emitter; null until the first item arrives.
         */
        private DebounceEmitter<T> emitter;
        private ValueConsumer<? super T> onDiscard;
        final Observer<? super T> downstream;
        private Disposable upstream;
        private Scheduler.Worker worker;
        private long timeout;
        private TimeUnit unit;
        private boolean done;
        /**
         * Volatile because the emitter's run reads it on the worker thread while onNext writes it
         * on the upstream thread.
         */
        volatile long index;
        
        DebounceObserver(final Observer<? super T> downstream, final long timeout, final TimeUnit unit, final Scheduler.Worker worker, final ValueConsumer<? super T> onDiscard) {
            super();
            this.downstream = downstream;
            this.timeout = timeout;
            this.unit = unit;
            this.worker = worker;
            this.onDiscard = onDiscard;
        }
        
        @Override
        public final void onSubscribe(final Disposable upstream) {
            if (DisposableHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                this.downstream.onSubscribe(this);
            }
        }
        
        @Override
        public final void onNext(final T t) {
            if (this.done) {
                return;
            }
            // The index is raised before the old emitter is disposed, so a run already under way
            // on the worker sees a stale index and does not emit.
            ++this.index;
            DebounceEmitter<T> debounceEmitter;
            if ((debounceEmitter = this.emitter) != null) {
                debounceEmitter.dispose();
            }
            final ValueConsumer<? super T> onDiscard = this.onDiscard;
            if (onDiscard != null && this.emitter != null) {
                try {
                    onDiscard.accept(this.emitter.value);
                }
                catch (Throwable error) {
                    this.upstream.dispose();
                    this.downstream.onError(error);
                    this.done = true;
                    return;
                }
            }
            (this.emitter = new DebounceEmitter<T>(t, this.index, this)).setResource(this.worker.schedule(this.emitter, this.timeout, this.unit));
        }
        
        @Override
        public final void onError(final Throwable t) {
            if (this.done) {
                // After the stream has ended, a late error is reported through Plugins.reportError
                // rather than sent downstream.
                Plugins.reportError(t);
                return;
            }
            final Disposable emitter = this.emitter;
            if (emitter != null) {
                emitter.dispose();
            }
            this.done = true;
            this.downstream.onError(t);
            this.worker.dispose();
        }
        
        @Override
        public final void onComplete() {
            if (this.done) {
                return;
            }
            this.done = true;
            final DebounceEmitter<T> emitter = this.emitter;
            if (emitter != null) {
                // The timer is cancelled first and the emitter is then run here. Its index still
                // matches and once is still false, so the last item goes out just before
                // onComplete. With items A then B followed at once by completion, B is emitted and
                // A is not.
                emitter.dispose();
            }
            if (emitter != null) {
                emitter.run();
            }
            this.downstream.onComplete();
            this.worker.dispose();
        }
        
        @Override
        public final void dispose() {
            // Disposing the worker also cancels any emission still scheduled on it; isDisposed
            // reflects the worker alone.
            this.upstream.dispose();
            this.worker.dispose();
        }
        
        @Override
        public final boolean isDisposed() {
            return this.worker.isDisposed();
        }
    }
}
