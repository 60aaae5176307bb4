package app;

/**
 * Keeps the last accepted value, and each accept overwrites it. A value that is not a
 * DisposableHandle throws ClassCastException.
 */
public final class DisposableConsumer implements ValueConsumer {
    public DisposableHandle disposable;

    @Override
    public final void accept(Object value) {
        this.disposable = (DisposableHandle) value;
    }
}
