/*
 * A Completable that asks its supplier for a new source on every subscription and hands the
 * observer straight to that source, so the real work is chosen lazily for each subscriber.
 */
package o;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

public final class DeferredCompletable extends Completable {
    private ValueSupplier<? extends CompletableSource> supplier;

    public DeferredCompletable(ValueSupplier<? extends CompletableSource> supplier) {
        this.supplier = supplier;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        CompletableSource source;
        try {
            source = java.util.Objects.requireNonNull(this.supplier.get(), "The completableSupplier returned a null CompletableSource");
        } catch (Throwable th) {
            // Fatal errors are rethrown. Any other failure, including a null result caught by
            // requireNonNull, reaches the observer as onSubscribe with an empty disposable
            // followed by onError.
            Exceptions.throwIfFatal(th);
            EmptyDisposable.error(th, observer);
            return;
        }
        source.subscribe(observer);
    }
}
