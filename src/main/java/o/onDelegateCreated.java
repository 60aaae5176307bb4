/*
 * Calls a consumer with the error of a single-value source before passing it on: RxJava 3's
 * SingleDoOnError under the name the similarity-search score fusion builds it with.
 */
package o;

import io.reactivex.rxjava3.core.SingleObserver;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class onDelegateCreated<T, R> extends o.SingleBase<R> {
    private final io.reactivex.rxjava3.core.SingleSource source;
    private final Object consumer;

    public onDelegateCreated(io.reactivex.rxjava3.core.SingleSource source, Object consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        new io.reactivex.rxjava3.internal.operators.single.SingleDoOnError(source, Consumers.of(consumer)).subscribe(observer);
    }
}
