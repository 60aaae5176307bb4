/*
 * Maps the value of a single-value source to another single-value source and emits that one's
 * value: RxJava 3's SingleFlatMap under the name the interleave transformation manager chains its
 * stages with.
 */
package o;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

public final class ObservableTransform<T, R> extends SingleBase<R> {
    private final SingleSource<? extends T> source;
    private final Function<? super T, ? extends SingleSource<? extends R>> mapper;

    public ObservableTransform(SingleSource<? extends T> source, Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(SingleObserver<? super R> observer) {
        new io.reactivex.rxjava3.internal.operators.single.SingleFlatMap<T, R>((SingleSource<T>) source, mapper).subscribe(observer);
    }
}
