/*
 * Passes a Single's success or error straight to a downstream observer, but keeps the upstream
 * disposable in a shared AtomicReference instead of handing it downstream. onSubscribe uses
 * DisposableHelper.replace, which swaps in the new disposable without disposing the old one, so
 * whoever holds the reference can cancel the current subscription.
 */
package o;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleObserverAdapter<T> implements SingleObserver<T> {
    private SingleObserver<? super T> downstream;
    private AtomicReference<Disposable> upstream;

    public SingleObserverAdapter(AtomicReference<Disposable> atomicReference, SingleObserver<? super T> observer) {
        this.upstream = atomicReference;
        this.downstream = observer;
    }

    @Override
    public final void onSubscribe(Disposable handle) {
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
