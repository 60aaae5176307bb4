/*
 * Wraps a Runnable as a disposable whose onDisposed hook runs it; toString reports the disposed
 * state and the held value.
 */
package o;

public final class RunnableDisposable extends ReferenceDisposable<Runnable> {
    private static final long serialVersionUID = -8219729196779211169L;

    @Override
    protected final void onDisposed(Runnable runnable) {
        runnable.run();
    }

    @Override
    public final String toString() {
        return new StringBuilder("RunnableDisposable(disposed=").append(isDisposed()).append(", ").append(get()).append(")").toString();
    }

    public RunnableDisposable(Runnable runnable) {
        super(runnable);
    }
}
