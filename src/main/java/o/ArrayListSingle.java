/*
 * A reactive source that completes or fails (RxJava 3's Completable) under the name the
 * similarity-search index operations return their appends as; fromCallable hands on to RxJava.
 * It is a toArrayList, so the append flows where the code's completion pipelines take one.
 */
package o;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;

import java.util.concurrent.Callable;

public abstract class ArrayListSingle extends toArrayList {

    /** Completable.fromCallable: completes once the callable has run. */
    public static ArrayListSingle fromCallable(Callable<?> callable) {
        Completable source = Completable.fromCallable(callable);
        return new ArrayListSingle() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                source.subscribe(observer);
            }
        };
    }
}
