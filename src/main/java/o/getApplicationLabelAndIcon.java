/*
 * Maps each value of an observable source: RxJava 3's ObservableMap under the name the SDKs build it
 * with.
 */
package o;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

public final class getApplicationLabelAndIcon<T, R> extends decodeUrlSafe<R> {
    private final ObservableSource<T> source;
    private final Function<? super T, ? extends R> mapper;

    public getApplicationLabelAndIcon(ObservableSource<T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        new ObservableMap<T, R>(source, mapper).subscribe(observer);
    }
}
