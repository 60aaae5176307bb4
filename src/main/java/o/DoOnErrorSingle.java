/*
 * Calls a consumer with the error of a single-value source before passing the error on: RxJava
 * 3's SingleDoOnError under the name the interleave transform builds it with.
 */
package o;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;

public final class DoOnErrorSingle<T> extends SingleBase<T> {
    private final SingleSource<T> source;
    private final DeviceProperties<? super Throwable> onError;

    public DoOnErrorSingle(SingleSource<T> source, DeviceProperties<? super Throwable> onError) {
        this.source = source;
        this.onError = onError;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new io.reactivex.rxjava3.internal.operators.single.SingleDoOnError<T>(source, onError::accept).subscribe(observer);
    }
}
