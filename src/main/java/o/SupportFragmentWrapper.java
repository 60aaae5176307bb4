/*
 * Maps the value of a single-value source to another single-value source and emits that one's
 * value: RxJava 3's SingleFlatMap under the name the similarity-search and debug pipelines chain
 * their stages with. Source and mapper are taken untyped, as the callers build it from sources and
 * mappers of any type; Kotlin callers name the value types.
 */
package o;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SupportFragmentWrapper<T, R> extends io.reactivex.rxjava3.core.Single<R> {
    private final SingleSource source;
    private final Function mapper;

    public SupportFragmentWrapper(SingleSource source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        new io.reactivex.rxjava3.internal.operators.single.SingleFlatMap<T, R>(source, mapper).subscribe(observer);
    }
}
