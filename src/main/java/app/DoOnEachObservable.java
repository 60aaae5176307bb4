/*
 * Wraps a Completable source so side-effect callbacks run around its lifecycle, with an
 * ObserverImpl placed between the source and the downstream observer on each subscription.
 * ObserverImpl runs onSubscribe before passing itself downstream as the handle. It runs onComplete
 * or onError and then onTerminate before the terminal signal, and onAfterTerminate after it. On
 * dispose it runs onDispose before disposing upstream. A failing callback becomes a downstream
 * error when no terminal signal has gone out yet, and goes to RxJavaPlugins.onError otherwise. An
 * upstream value of DISPOSED marks a subscription whose onSubscribe callback failed, and later
 * terminal events then take the error-reporting path or are dropped.
 */
package app;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

public final class DoOnEachObservable extends Completable {
    private CompletableSource source;
    final Action onTerminate;
    final Action onAfterTerminate;
    final Action onDispose;
    final Consumer<? super Disposable> onSubscribe;
    final Action onComplete;
    final Consumer<? super Throwable> onError;

    public DoOnEachObservable(CompletableSource source, Consumer<? super Disposable> onSubscribe, Consumer<? super Throwable> onError, Action onComplete, Action onTerminate, Action onAfterTerminate, Action onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onTerminate = onTerminate;
        this.onAfterTerminate = onAfterTerminate;
        this.onDispose = onDispose;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        this.source.subscribe(new ObserverImpl(observer));
    }

    final class ObserverImpl implements CompletableObserver, Disposable {
        private DoOnEachObservable parent = DoOnEachObservable.this;
        private CompletableObserver downstream;
        /**
         * Set in onSubscribe; DISPOSED here records that the onSubscribe callback threw, which
         * both terminal methods check first.
         */
        private Disposable upstream;

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        ObserverImpl(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onSubscribe(Disposable handle) {
            try {
                this.parent.onSubscribe.accept(handle);
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                // A failing onSubscribe callback abandons the subscription: the upstream handle is
                // disposed and the downstream gets an empty disposable followed by the error, so
                // it never sees this wrapper.
                handle.dispose();
                this.upstream = DisposableHelper.DISPOSED;
                EmptyDisposable.error(th, this.downstream);
                return;
            }
            // validate returns false when upstream is already set, so the downstream is handed
            // this wrapper only on the first onSubscribe.
            if (DisposableHelper.validate(this.upstream, handle)) {
                this.upstream = handle;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onError(Throwable th) {
            // After a failed onSubscribe the downstream has already received an error, so a later
            // error goes to the global handler instead of being delivered twice.
            if (this.upstream == DisposableHelper.DISPOSED) {
                RxJavaPlugins.onError(th);
            } else {
                try {
                    this.parent.onError.accept(th);
                    this.parent.onTerminate.run();
                } catch (Throwable th2) {
                    Exceptions.throwIfFatal(th2);
                    // If onError or onTerminate throws, the downstream receives the original error
                    // and the callback failure together in a CompositeException, and
                    // onAfterTerminate still runs.
                    th = new CompositeException(th, th2);
                }
                this.downstream.onError(th);
                try {
                    this.parent.onAfterTerminate.run();
                } catch (Throwable th3) {
                    Exceptions.throwIfFatal(th3);
                    RxJavaPlugins.onError(th3);
                }
            }
        }

        @Override
        public final void onComplete() {
            // A throwing onComplete or onTerminate turns completion into a downstream error and
            // returns before onAfterTerminate.
            if (this.upstream != DisposableHelper.DISPOSED) {
                try {
                    this.parent.onComplete.run();
                    this.parent.onTerminate.run();
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    this.downstream.onError(th);
                    return;
                }
                this.downstream.onComplete();
                try {
                    this.parent.onAfterTerminate.run();
                } catch (Throwable th2) {
                    Exceptions.throwIfFatal(th2);
                    RxJavaPlugins.onError(th2);
                }
            }
        }

        @Override
        public final void dispose() {
            try {
                this.parent.onDispose.run();
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                RxJavaPlugins.onError(th);
            }
            this.upstream.dispose();
        }
    }
}
