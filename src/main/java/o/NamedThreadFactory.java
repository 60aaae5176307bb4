/*
 * Maps each item of a stream to a single-value source and merges their results: RxJava 3's
 * ObservableFlatMapSingle under the name the SDKs build it with.
 */
package o;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFlatMapSingle;

public final class NamedThreadFactory<T, R> extends decodeUrlSafe<R> {
    private final ObservableSource<T> source;
    private final Function<? super T, ? extends SingleSource<? extends R>> mapper;
    private final boolean delayErrors;

    @SuppressWarnings("unchecked")
    public NamedThreadFactory(ObservableSource<T> source, Function<? super T, ?> mapper, boolean delayErrors) {
        this.source = source;
        this.mapper = (Function<? super T, ? extends SingleSource<? extends R>>) mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        new ObservableFlatMapSingle<T, R>(source, mapper, delayErrors).subscribe(observer);
    }
}
