/*
 * A reactive source of exactly one value or an error: RxJava 3's Single under the second name the
 * SDKs type their single-value pipelines with. It is a Clock$_CC too, so a value flows between
 * the two names; the static members hand each call on to RxJava (fromCallable, just, defer,
 * create, error, zip).
 */
package o;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Supplier;

public abstract class SingleBase<T> extends Clock$_CC<T> {

    public static <T> SingleBase<T> fromCallable(Callable<? extends T> callable) {
        return wrap(Single.fromCallable(callable));
    }

    /** Single.fromCallable. */
    public static <T> SingleBase<T> HWType(Callable<? extends T> callable) {
        return wrap(Single.fromCallable(callable));
    }

    public static <T> SingleBase<T> fromPublisher(org.reactivestreams.Publisher<? extends T> publisher) {
        return wrap(Single.fromPublisher(publisher));
    }

    public static <T> SingleBase<T> just(T item) {
        return wrap(Single.just(item));
    }

    public static <T> SingleBase<T> defer(Supplier<? extends SingleSource<? extends T>> supplier) {
        return wrap(Single.defer(supplier));
    }

    public static <T> SingleBase<T> create(SingleOnSubscribe<T> source) {
        return wrap(Single.create(source));
    }

    /** Single.error. */
    public static <T> SingleBase<T> valueOf(Throwable error) {
        return wrap(Single.<T>error(error));
    }

    /** The assembly step of a hand-built operator: the source itself, as a SingleBase. */
    public static <T> SingleBase<T> values(SingleSource<T> source) {
        return wrap(source);
    }

    /** Single.zip of two sources. */
    public static <T1, T2, R> SingleBase<R> combine(SingleSource<? extends T1> source1, SingleSource<? extends T2> source2,
            BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return wrap(Single.zip(source1, source2, zipper));
    }

    /** Single.zip of two sources. */
    public static <T1, T2, R> SingleBase<R> ReaderException(SingleSource<? extends T1> source1, SingleSource<? extends T2> source2,
            BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return wrap(Single.zip(source1, source2, zipper));
    }

    /** Any single-value source as a SingleBase (the same object when it already is one). */
    @SuppressWarnings("unchecked")
    public static <T> SingleBase<T> wrap(SingleSource<T> source) {
        if (source instanceof SingleBase) {
            return (SingleBase<T>) source;
        }
        java.util.Objects.requireNonNull(source, "source is null");
        return new SingleBase<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }
}
