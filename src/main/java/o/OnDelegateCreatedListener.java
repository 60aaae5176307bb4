/*
 * Calls a consumer with the value of a single-value source before passing the value on: RxJava
 * 3's SingleDoOnSuccess under the name the SDKs build it with. The consumer is taken as RxJava's
 * Consumer or as a DeviceProperties callback.
 */
package o;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Consumer;

public final class OnDelegateCreatedListener<T> extends SingleBase<T> {
    private final SingleSource<T> source;
    private final Consumer<? super T> onSuccess;

    public OnDelegateCreatedListener(SingleSource<T> source, Consumer<? super T> onSuccess) {
        this.source = source;
        this.onSuccess = onSuccess;
    }

    public OnDelegateCreatedListener(SingleSource<T> source, DeviceProperties<? super T> onSuccess) {
        this(source, (Consumer<? super T>) onSuccess::accept);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess<T>(source, onSuccess).subscribe(observer);
    }
}
