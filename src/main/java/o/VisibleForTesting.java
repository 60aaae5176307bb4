/*
 * A shared Observable that completes each subscriber immediately without emitting anything, and as
 * a ScalarSupplier returns null from get, marking it as an empty source for RxJava operators.
 */
package o;

import io.reactivex.rxjava3.operators.ScalarSupplier;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

public final class VisibleForTesting extends Observable<Object> implements ScalarSupplier<Object> {
    public static final Observable<Object> INSTANCE = new VisibleForTesting();
    private VisibleForTesting() {
        super();
    }

    @Override
    public final void subscribeActual(io.reactivex.rxjava3.core.Observer<? super Object> observer) {
        EmptyDisposable.complete(observer);
    }

    @Override
    public final Object get() {
        return null;
    }
}
