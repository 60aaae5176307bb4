/*
 * Calls a consumer with the value of a single-value source before passing it on: RxJava 3's
 * SingleDoOnSuccess under the name the similarity-search comparison builds it with.
 */
package internal;

import io.reactivex.rxjava3.core.SingleObserver;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SuccessCallbackSingle<T, R> extends o.SingleBase<R> {
    private final io.reactivex.rxjava3.core.SingleSource source;
    private final Object consumer;

    public SuccessCallbackSingle(io.reactivex.rxjava3.core.SingleSource source, Object consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        new io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess(source, o.Consumers.of(consumer)).subscribe(observer);
    }
}
