/*
 * Calls a consumer with the value of a single-value source before passing it on: RxJava 3's
 * SingleDoOnSuccess under the name the similarity-search pipeline builds it with. The consumer is
 * any of the SDKs' one-value callbacks (ResultConsumer, DeviceProperties or RxJava's Consumer).
 */
package shared;

import io.reactivex.rxjava3.core.SingleObserver;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class DoOnSuccess<T, R> extends o.SingleBase<R> {
    private final io.reactivex.rxjava3.core.SingleSource source;
    private final Object consumer;

    public DoOnSuccess(io.reactivex.rxjava3.core.SingleSource source, Object consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        new io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess(source, o.Consumers.of(consumer)).subscribe(observer);
    }
}
