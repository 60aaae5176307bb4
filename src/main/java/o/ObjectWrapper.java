/*
 * Calls a consumer with the subscription when a single-value source is subscribed to: RxJava 3's
 * SingleDoOnSubscribe under the name the similarity-search manager builds it with.
 */
package o;

import io.reactivex.rxjava3.core.SingleObserver;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ObjectWrapper<T, R> extends o.SingleBase<R> {
    private final io.reactivex.rxjava3.core.SingleSource source;
    private final Object consumer;

    public ObjectWrapper(io.reactivex.rxjava3.core.SingleSource source, Object consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        new io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe(source, Consumers.of(consumer)).subscribe(observer);
    }
}
