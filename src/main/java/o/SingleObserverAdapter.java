package o;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Forwards results unchanged to downstream. The subscription handle is kept in a reference shared
 * with the caller.
 */
public final class SingleObserverAdapter<T> implements ResultObserver<T> {
    private ResultObserver<? super T> downstream;
    private AtomicReference<DisposableHandle> upstream;

    public SingleObserverAdapter(AtomicReference<DisposableHandle> atomicReference, ResultObserver<? super T> observer) {
        this.upstream = atomicReference;
        this.downstream = observer;
    }

    @Override
    public final void onSubscribe(DisposableHandle handle) {
        // replace does not dispose the previous handle. If the reference is already disposed, the
        // new handle is disposed at once.
        DisposableHelper.replace(this.upstream, handle);
    }

    @Override
    public final void onSuccess(T t) {
        this.downstream.onSuccess(t);
    }

    @Override
    public final void onError(Throwable th) {
        this.downstream.onError(th);
    }
}
