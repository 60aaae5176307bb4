package app;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Keeps the last accepted value, and each accept overwrites it. A value that is not a
 * Disposable throws ClassCastException.
 */
public final class DisposableConsumer implements Consumer {
    public Disposable disposable;

    @Override
    public final void accept(Object value) {
        this.disposable = (Disposable) value;
    }
}
