package app;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

/**
 * Calls side-effect hooks around subscribe, terminal signals and dispose. The signal reaching
 * downstream changes only when a hook throws.
 */
public final class DoOnEachObservable extends CompletionBase {
    private CompletionSource source;
    final SideEffect onTerminate;
    final SideEffect onAfterTerminate;
    final SideEffect onDispose;
    final ValueConsumer<? super DisposableHandle> onSubscribe;
    final SideEffect onComplete;
    final ValueConsumer<? super Throwable> onError;

    public DoOnEachObservable(CompletionSource source, ValueConsumer<? super DisposableHandle> onSubscribe, ValueConsumer<? super Throwable> onError, SideEffect onComplete, SideEffect onTerminate, SideEffect onAfterTerminate, SideEffect onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onTerminate = onTerminate;
        this.onAfterTerminate = onAfterTerminate;
        this.onDispose = onDispose;
    }

    @Override
    public final void subscribeActual(CompletionObserver observer) {
        this.source.subscribe(new ObserverImpl(observer));
    }

    final class ObserverImpl implements CompletionObserver, DisposableHandle {
        private DoOnEachObservable parent = DoOnEachObservable.this;
        private CompletionObserver downstream;
        private DisposableHandle upstream;

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        ObserverImpl(CompletionObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onSubscribe(DisposableHandle handle) {
            try {
                // If this hook throws, upstream is disposed and marked DISPOSED, and downstream
                // gets the error through an empty disposable. Later upstream signals are then
                // dropped or reported.
                this.parent.onSubscribe.accept(handle);
            } catch (Throwable th) {
                FatalErrors.throwIfFatal(th);
                handle.dispose();
                this.upstream = DisposableHelper.DISPOSED;
                EmptyDisposable.error(th, this.downstream);
                return;
            }
            // validate rejects a second handle once upstream is set.
            if (DisposableHelper.validate(this.upstream, handle)) {
                this.upstream = handle;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onError(Throwable th) {
            // After a failed onSubscribe hook, downstream has already terminated, so a late error
            // is reported globally.
            if (this.upstream == DisposableHelper.DISPOSED) {
                ErrorReporter.Default.report(th);
            } else {
                try {
                    // If the onError hook throws, onTerminate is skipped and downstream receives
                    // both errors in a CompositeException.
                    this.parent.onError.accept(th);
                    this.parent.onTerminate.run();
                } catch (Throwable th2) {
                    FatalErrors.throwIfFatal(th2);
                    th = new CompositeException(th, th2);
                }
                this.downstream.onError(th);
                try {
                    // This runs after downstream is notified, so its failure can no longer be
                    // delivered and is reported instead.
                    this.parent.onAfterTerminate.run();
                } catch (Throwable th3) {
                    FatalErrors.throwIfFatal(th3);
                    ErrorReporter.Default.report(th3);
                }
            }
        }

        @Override
        public final void onComplete() {
            if (this.upstream != DisposableHelper.DISPOSED) {
                try {
                    // A throwing onComplete or onTerminate hook turns completion into onError
                    // downstream, and onAfterTerminate is then not run.
                    this.parent.onComplete.run();
                    this.parent.onTerminate.run();
                } catch (Throwable th) {
                    FatalErrors.throwIfFatal(th);
                    this.downstream.onError(th);
                    return;
                }
                this.downstream.onComplete();
                try {
                    this.parent.onAfterTerminate.run();
                } catch (Throwable th2) {
                    FatalErrors.throwIfFatal(th2);
                    ErrorReporter.Default.report(th2);
                }
            }
        }

        @Override
        public final void dispose() {
            try {
                // A failing onDispose hook is reported, and upstream is disposed regardless.
                this.parent.onDispose.run();
            } catch (Throwable th) {
                FatalErrors.throwIfFatal(th);
                ErrorReporter.Default.report(th);
            }
            this.upstream.dispose();
        }
    }
}
