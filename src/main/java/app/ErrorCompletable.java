/*
 * A Completable that fails at once: each subscriber gets an empty disposable through onSubscribe
 * and then the stored error through onError.
 */
package app;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

public final class ErrorCompletable extends Completable {
    /**
     * The same error instance goes to every subscriber, and it is never checked for null.
     */
    private Throwable error;

    @Override // app.Completable
    public final void subscribeActual(CompletableObserver observer) {
        EmptyDisposable.error(this.error, observer);
    }

    public ErrorCompletable(Throwable error) {
        this.error = error;
    }
}
