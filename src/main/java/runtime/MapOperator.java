/*
 * RxJava 3's SingleMap under the name MetricManagerImpl builds it with.
 */
package runtime;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

public final class MapOperator<T, R> extends o.Clock$_CC<R> {
    private final SingleTask<T> source;
    private final HookFunction<? super T, ? extends R> mapper;

    public MapOperator(SingleTask<T> source, HookFunction<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        Single.wrap(source).<R>map(mapper).subscribe(observer);
    }
}
