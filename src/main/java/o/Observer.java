/*
 * Declares RxJava-style observer callbacks: a Disposable on subscription, then items, then an
 * error or completion.
 */
package o;

import io.reactivex.rxjava3.disposables.Disposable;

public interface Observer<T> {
    void onComplete();

    void onError(Throwable th);

    void onNext(T t);

    void onSubscribe(Disposable disposable);
}
