/*
 * Defines a minimal dispose contract. empty() null-checks the shared default runnable and wraps
 * it; disposed() returns RxJava's shared EmptyDisposable instance.
 */
package o;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.Objects;

public interface Disposable {
    static Disposable empty() {
        Runnable run = Runnables.defaultRunnable;
        Objects.requireNonNull(run, "run is null");
        return new CollectionUtils(run);
    }

    static Disposable disposed() {
        return EmptyDisposable.INSTANCE;
    }

    void dispose();

    boolean isDisposed();
}
