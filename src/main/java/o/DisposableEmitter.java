/*
 * An RxJava Emitter that can also report whether it is disposed, and that accepts a Cancellable or
 * a Disposable as its resource.
 */
package o;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.core.Emitter;

public interface DisposableEmitter<T> extends Emitter<T>
{
    boolean isDisposed();
    
    void setCancellable(final Cancellable p0);
    
    void setDisposable(final Disposable p0);
}
