/*
 * Calls a consumer with the value of a single-value source before passing the value on: RxJava
 * 3's SingleDoOnSuccess under the name the SDKs build it with. The consumer is any of the SDKs'
 * one-value callbacks (RxJava's Consumer, DeviceProperties, ResultConsumer, ValueConsumer). The value type is left open (Object), as the Java
 * and Kotlin callers build it from sources of any value type.
 */
package o;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Consumer;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class OnDelegateCreatedListener extends io.reactivex.rxjava3.core.Single<Object> {
    private final SingleSource source;
    private final Consumer onSuccess;

    public OnDelegateCreatedListener(SingleSource source, Object onSuccess) {
        this.source = source;
        this.onSuccess = Consumers.of(onSuccess);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super Object> observer) {
        new io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess<Object>(source, onSuccess).subscribe(observer);
    }
}
