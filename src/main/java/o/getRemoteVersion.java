/*
 * Maps the value of a single-value source: RxJava 3's SingleMap under the name the SDKs build it
 * with.
 */
package o;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;

public final class getRemoteVersion<T, R> extends io.reactivex.rxjava3.core.Single<R> {
    private final SingleSource<? extends T> source;
    private final Function<? super T, ? extends R> mapper;

    @SuppressWarnings("unchecked")
    public getRemoteVersion(SingleSource<? extends T> source, Function<? super T, ?> mapper) {
        this.source = source;
        this.mapper = (Function<? super T, ? extends R>) mapper;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        new SingleMap<T, R>(source, mapper).subscribe(observer);
    }
}
