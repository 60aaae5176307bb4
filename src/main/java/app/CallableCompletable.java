/*
 * Completable that runs a Callable synchronously on each subscription, discards its return value,
 * and signals either completion or the error it threw.
 */
package app;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Completable;
import java.util.concurrent.Callable;

public final class CallableCompletable extends Completable {
    private Callable<?> task;

    public CallableCompletable(Callable<?> callable) {
        this.task = callable;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        // The observer can dispose this, but disposal is only checked after the call returns, so
        // it suppresses the signal rather than stopping the task.
        Disposable disposable = Disposable.empty();
        observer.onSubscribe(disposable);
        try {
            this.task.call();
        } catch (Throwable error) {
            // Fatal JVM errors are rethrown here instead of being delivered as onError.
            Exceptions.throwIfFatal(error);
            if (!disposable.isDisposed()) {
                observer.onError(error);
            } else {
                // After disposal the observer no longer takes signals, so the error goes to the
                // global handler rather than being dropped.
                RxJavaPlugins.onError(error);
            }
            return;
        }
        if (!disposable.isDisposed()) {
            observer.onComplete();
        }
    }
}
