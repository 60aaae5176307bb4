/*
 * Maps the value of a single-value source to a completion source and completes with it: RxJava 3's
 * SingleFlatMapCompletable (Single.flatMapCompletable) under the name the SDKs build it with.
 */
package o;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class RemoteCreator$RemoteCreatorException<T> extends io.reactivex.rxjava3.core.Completable {
    private final SingleSource source;
    private final Function mapper;

    public RemoteCreator$RemoteCreatorException(SingleSource source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        new SingleFlatMapCompletable<T>(source, (Function<? super T, ? extends CompletableSource>) mapper).subscribe(observer);
    }
}
