/*
 * Maps the value of a single-value source: RxJava 3's SingleMap under the name the
 * similarity-search service builds it with.
 */
package o;

import io.reactivex.rxjava3.core.SingleObserver;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class MapSingle<T, R> extends o.SingleBase<R> {
    private final io.reactivex.rxjava3.core.SingleSource source;
    private final io.reactivex.rxjava3.functions.Function function;

    public MapSingle(io.reactivex.rxjava3.core.SingleSource source, io.reactivex.rxjava3.functions.Function function) {
        this.source = source;
        this.function = function;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        new io.reactivex.rxjava3.internal.operators.single.SingleMap(source, function).subscribe(observer);
    }
}
