/*
 * Maps the value of a single-value source to an observable source and relays its values: RxJava 3's
 * SingleFlatMapObservable under the name the SDKs build it with.
 */
package o;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.internal.operators.mixed.SingleFlatMapObservable;

public final class Predicate<T, R> extends decodeUrlSafe<R> {
    private final SingleSource<T> source;
    private final Function<? super T, ? extends BiConsumer<? extends R>> mapper;

    public Predicate(SingleSource<T> source, Function<? super T, ? extends BiConsumer<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        new SingleFlatMapObservable<T, R>(source, value -> decodeUrlSafe.<R>source(mapper.apply(value))).subscribe(observer);
    }
}
