/*
 * A reactive source of exactly one value or an error (RxJava 3's Single) under the name the
 * similarity-search index operations return their appends as; fromCallable hands on to RxJava.
 */
package o;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

public abstract class ArrayListSingle<T> extends SingleBase<T> {

    /** Single.fromCallable. */
    public static <T> ArrayListSingle<T> fromCallable(Callable<? extends T> callable) {
        Single<T> source = Single.fromCallable(callable);
        return new ArrayListSingle<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }
}
