/*
 * A Completable that completes each subscriber at once with an empty disposable and does no work.
 * The private constructor makes INSTANCE the only object.
 */
package common;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

public final class CompletingSink extends Completable {

    public static final Completable INSTANCE = new CompletingSink();

    private CompletingSink() { }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        EmptyDisposable.complete(observer);
    }
}
