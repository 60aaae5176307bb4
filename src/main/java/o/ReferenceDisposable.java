/*
 * Holds a resource until disposal, using null as the disposed marker.
 */
package o;

import io.reactivex.rxjava3.disposables.Disposable;
import java.util.concurrent.atomic.AtomicReference;

abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {
    private static final long serialVersionUID = 6537757548749041217L;

    protected abstract void onDisposed(T t);

    ReferenceDisposable(T value) {
        // Null is rejected because a null reference already means disposed.
        super(java.util.Objects.requireNonNull(value, "value is null"));
    }

    @Override
    public final void dispose() {
        T value;
        // The plain read skips a write once disposed, and getAndSet hands the value to one caller
        // only, so onDisposed runs at most once.
        if (get() != null && (value = getAndSet(null)) != null) {
            onDisposed(value);
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }
}
