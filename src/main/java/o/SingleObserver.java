package o;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Receives a Disposable for its subscription, then success, error or completion signals.
 */
public interface SingleObserver<T>
{
    void onComplete();
    
    void onError(final Throwable p0);
    
    void onSubscribe(final Disposable p0);
    
    void onSuccess(final T p0);
}
