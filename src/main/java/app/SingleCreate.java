/*
 * Turns a SingleOnSubscribe callback into a Single. Each subscriber gets an Emitter, which is
 * passed to onSubscribe before the callback runs, so the subscriber can dispose early. The
 * Emitter's AtomicReference holds the resource attached to it. The first onSuccess or onError
 * swaps in DISPOSED, so only one terminal signal reaches downstream, and then disposes the
 * resource it replaced. An exception thrown by the callback becomes an error through the emitter.
 * Errors that arrive after termination go to RxJavaPlugins.onError rather than downstream.
 */
package app;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.disposables.CancellableDisposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleCreate<T> extends Single<T> {
    private SingleOnSubscribe<T> source;

    /**
     * The referenced value is the attached resource, or DISPOSED once the emitter has terminated
     * or been disposed.
     */
    static final class Emitter<T> extends AtomicReference<Disposable> implements SingleEmitter<T>, Disposable {
        private static final long serialVersionUID = -2467358622224974244L;
        final SingleObserver<? super T> downstream;

        Emitter(SingleObserver<? super T> singleObserver) {
            this.downstream = singleObserver;
        }

        @Override
        public final void onSuccess(T t) {
            if (get() != DisposableHelper.DISPOSED) {
                // getAndSet settles races: only the caller that sees a previous value other than
                // DISPOSED signals downstream.
                Disposable disposable = (Disposable) getAndSet(DisposableHelper.DISPOSED);
                if (disposable != DisposableHelper.DISPOSED) {
                    try {
                        // A null value is reported as a NullPointerException error instead of a
                        // success.
                        if (t == null) {
                            this.downstream.onError(ExceptionHelper.createNullPointerException("onSuccess called with a null value."));
                        } else {
                            this.downstream.onSuccess(t);
                        }
                    } catch (Throwable th) {
                        // The resource is disposed even when downstream throws, and the throwable
                        // is then rethrown to the caller.
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        throw th;
                    }
                    if (disposable != null) {
                        disposable.dispose();
                    }
                }
            }
        }

        public final void onError(Throwable th) {
            // False means the emitter already terminated, so the error goes to the global handler
            // instead of being lost.
            if (!tryOnError(th)) {
                RxJavaPlugins.onError(th);
            }
        }

        @Override
        public final boolean tryOnError(Throwable th) {
            if (th == null) {
                // A null Throwable is replaced, so downstream always receives a non-null error.
                th = ExceptionHelper.createNullPointerException("onError called with a null Throwable.");
            }
            if (get() != DisposableHelper.DISPOSED) {
                Disposable disposable = (Disposable) getAndSet(DisposableHelper.DISPOSED);
                if (disposable != DisposableHelper.DISPOSED) {
                    try {
                        this.downstream.onError(th);
                        return true;
                    } finally {
                        // Runs after onError whether it returns or throws, so the resource is
                        // always released.
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }
                }
            }
            return false;
        }

        public final void setDisposable(Disposable disposable) {
            // set disposes any resource it replaces; if the emitter is already disposed, the new
            // resource is disposed at once.
            DisposableHelper.set(this, disposable);
        }

        public final void setCancellable(Cancellable cancelAction) {
            // The cancel action is wrapped so it runs when the emitter is disposed or terminates.
            setDisposable(new CancellableDisposable(cancelAction));
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            return DisposableHelper.isDisposed((Disposable) get());
        }

        @Override
        public final String toString() {
            return String.format("%s{%s}", new Object[]{getClass().getSimpleName(), super.toString()});
        }
    }

    public SingleCreate(SingleOnSubscribe<T> subscribeAction) {
        this.source = subscribeAction;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> singleObserver) {
        Emitter emitter = new Emitter(singleObserver);
        // onSubscribe comes first, so a dispose made during it is seen by the callback through
        // isDisposed.
        singleObserver.onSubscribe(emitter);
        try {
            this.source.subscribe(emitter);
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            // Goes through onError, so a throw after the emitter has already signalled is routed
            // to RxJavaPlugins.
            emitter.onError(th);
        }
    }
}
