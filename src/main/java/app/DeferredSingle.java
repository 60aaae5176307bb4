/*
 * Defers building the Single until subscription time: each subscribeActual call asks the supplier
 * for a new SingleSource and subscribes the observer to it, so every subscriber may get a
 * different source.
 */
package app;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

public final class DeferredSingle<T> extends Single<T> {
    private Supplier<? extends SingleSource<? extends T>> supplier;

    public DeferredSingle(Supplier<? extends SingleSource<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> observer) {
        SingleSource source;
        try {
            source = java.util.Objects.requireNonNull(this.supplier.get(), "The singleSupplier returned a null SingleSource");
        } catch (Throwable th) {
            // Fatal errors are rethrown; any other failure, including the NullPointerException for
            // a null result, reaches the observer through onError after an empty disposable.
            Exceptions.throwIfFatal(th);
            EmptyDisposable.error(th, observer);
            return;
        }
        source.subscribe(observer);
    }
}
