package o;

/**
 * Adds disposal state and cancellation hooks on top of Emitter.
 */
public interface DisposableEmitter<T> extends Emitter<T>
{
    boolean isDisposed();
    
    void setCancellable(final Cancellable p0);
    
    void setDisposable(final Disposable p0);
}
