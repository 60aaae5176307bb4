/*
 * Maps each value of a source to a single-value source and emits their values as they come:
 * RxJava 3's ObservableFlatMapSingle under the name the similarity-search pipeline builds it with.
 */
package shared;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFlatMapSingle;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class FlatMapObservable<T, R> extends Observable<R> {
    private final ObservableSource source;
    private final Function mapper;
    private final boolean delayErrors;

    public FlatMapObservable(ObservableSource source, Function mapper, boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        new ObservableFlatMapSingle(source, mapper, delayErrors).subscribe(observer);
    }
}
