/*
 * Wraps a source so that caller-supplied callbacks run for each item, on error, on completion and
 * after termination, around forwarding to the downstream observer. subscribeActual builds one
 * DoOnEachObserver per subscriber, copies the four callbacks into it and subscribes it to the
 * source. The observer's done flag is set by the first terminal signal. After that, items are
 * dropped and further errors go to the global error hook.
 */
package o;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class DoOnEachOperator<T> extends UpstreamOperator<T, T> {
    private ValueConsumer<? super T> onNext;
    private ValueConsumer<? super Throwable> onError;
    private VoidAction onComplete;
    private VoidAction onAfterTerminate;

    /**
     * Acts as the observer of the source and as the disposable handed downstream, so a downstream
     * dispose or isDisposed call reaches the stored upstream handle.
     */
    static final class DoOnEachObserver<T> implements ValueObserver<T>, DisposableHandle {
        private DisposableHandle upstream;
        private boolean done;
        private ValueObserver<? super T> downstream;
        private ValueConsumer<? super T> onNext;
        private ValueConsumer<? super Throwable> onError;
        private VoidAction onComplete;
        private VoidAction onAfterTerminate;

        DoOnEachObserver(ValueObserver<? super T> downstream, ValueConsumer<? super T> onNext,
                ValueConsumer<? super Throwable> onError, VoidAction onComplete, VoidAction onAfterTerminate) {
            this.downstream = downstream;
            this.onNext = onNext;
            this.onError = onError;
            this.onComplete = onComplete;
            this.onAfterTerminate = onAfterTerminate;
        }

        @Override // o.ValueObserver
        public final void onSubscribe(DisposableHandle handle) {
            // RxJava's validate accepts the handle only while none is stored; a second onSubscribe
            // is rejected, so downstream receives onSubscribe once.
            if (DisposableHelper.validate(this.upstream, handle)) {
                this.upstream = handle;
                this.downstream.onSubscribe(this);
            }
        }

        @Override // o.DisposableHandle
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override // o.DisposableHandle
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override // o.ValueObserver
        public final void onNext(T t) {
            if (!this.done) {
                try {
                    // The side effect runs before forwarding, so an item whose callback throws
                    // never reaches downstream. Instead, upstream is cancelled and the throwable
                    // becomes the sequence's error through onError, which also sets done.
                    this.onNext.accept(t);
                } catch (Throwable th) {
                    FatalErrors.throwIfFatal(th);
                    this.upstream.dispose();
                    onError(th);
                    return;
                }
                this.downstream.onNext(t);
            }
        }

        @Override // o.ValueObserver
        public final void onError(Throwable th) {
            // A second terminal signal, such as an error arriving after completion, is not sent
            // downstream but handed to the plugin error hook.
            if (this.done) {
                PluginHooks.ErrorHandler.onError(th);
                return;
            }
            this.done = true;
            try {
                this.onError.accept(th);
            } catch (Throwable callbackError) {
                FatalErrors.throwIfFatal(callbackError);
                // If the error callback itself throws, downstream receives both throwables bundled
                // together, the original first, so neither is lost.
                th = new CompositeException(th, callbackError);
            }
            this.downstream.onError(th);
            try {
                // Runs only after downstream has been told, and its failure cannot become another
                // downstream signal, so it is only reported to the hook.
                this.onAfterTerminate.run();
            } catch (Throwable terminateError) {
                FatalErrors.throwIfFatal(terminateError);
                PluginHooks.ErrorHandler.onError(terminateError);
            }
        }

        @Override // o.ValueObserver
        public final void onComplete() {
            if (!this.done) {
                try {
                    // The completion callback runs before done is set. If it throws, onError still
                    // passes its guard, downstream gets an error instead of completion, and
                    // onAfterTerminate then runs from onError.
                    this.onComplete.run();
                } catch (Throwable th) {
                    FatalErrors.throwIfFatal(th);
                    onError(th);
                    return;
                }
                this.done = true;
                this.downstream.onComplete();
                try {
                    this.onAfterTerminate.run();
                } catch (Throwable th) {
                    FatalErrors.throwIfFatal(th);
                    PluginHooks.ErrorHandler.onError(th);
                }
            }
        }
    }

    public DoOnEachOperator(ValueSource<T> source, ValueConsumer<? super T> onNext,
            ValueConsumer<? super Throwable> onError, VoidAction onComplete, VoidAction onAfterTerminate) {
        super(source);
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
    }

    @Override // o.UpstreamOperator
    public final void subscribeActual(ValueObserver<? super T> observer) {
        this.source.subscribe(new DoOnEachObserver<>(observer, this.onNext, this.onError, this.onComplete, this.onAfterTerminate));
    }
}
