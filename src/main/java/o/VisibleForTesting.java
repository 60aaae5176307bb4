package o;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

/**
 * Shared instance with no state: each observer completes at once with no items, and get() returns
 * null.
 */
public final class VisibleForTesting extends BaseObservable<Object> implements ValueProvider<Object> {
    public static final BaseObservable<Object> INSTANCE = new VisibleForTesting();
    private VisibleForTesting() {
        super();
    }

    @Override
    public final void HWType(Clock<? super Object> observer) {
        EmptyDisposable.complete(observer);
    }

    @Override
    public final Object get() {
        return null;
    }
}
