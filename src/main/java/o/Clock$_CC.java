/*
 * A reactive source of exactly one value or an error: RxJava 3's Single under the name the SDKs
 * type their single-value pipelines with. The static members hand each call on to RxJava
 * (fromCallable, just, error, zip, onAssembly); any Single can be taken in through wrap.
 */
package o;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.Function4;

public abstract class Clock$_CC<T> extends Single<T> implements runtime.SingleTask<T> {

    /** Single.fromCallable. */
    public static <T> Clock$_CC<T> HWType(Callable<? extends T> callable) {
        return wrap(Single.fromCallable(callable));
    }

    /** Single.just. */
    public static <T> Clock$_CC<T> HWType(T item) {
        return wrap(Single.just(item));
    }

    /** Single.error. */
    public static <T> Clock$_CC<T> valueOf(Throwable error) {
        return wrap(Single.<T>error(error));
    }

    /** The assembly step of a hand-built operator: the source itself, as a Clock$_CC. */
    public static <T> Clock$_CC<T> values(SingleSource<T> source) {
        return wrap(source);
    }

    /** Single.zip of three sources. */
    public static <T1, T2, T3, R> Clock$_CC<R> values(SingleSource<? extends T1> source1, SingleSource<? extends T2> source2,
            SingleSource<? extends T3> source3, Function3<? super T1, ? super T2, ? super T3, ? extends R> zipper) {
        return wrap(Single.zip(source1, source2, source3, zipper));
    }

    /** Single.zip of four sources. */
    public static <T1, T2, T3, T4, R> Clock$_CC<R> values(SingleSource<? extends T1> source1, SingleSource<? extends T2> source2,
            SingleSource<? extends T3> source3, SingleSource<? extends T4> source4,
            Function4<? super T1, ? super T2, ? super T3, ? super T4, ? extends R> zipper) {
        return wrap(Single.zip(source1, source2, source3, source4, zipper));
    }

    /** Single.zip of two sources. */
    public static <T1, T2, R> Clock$_CC<R> ReaderException(SingleSource<? extends T1> source1, SingleSource<? extends T2> source2,
            BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return wrap(Single.zip(source1, source2, zipper));
    }

    /** Any single-value source as a Clock$_CC (the same object when it already is one). */
    @SuppressWarnings("unchecked")
    public static <T> Clock$_CC<T> wrap(SingleSource<T> source) {
        if (source instanceof Clock$_CC) {
            return (Clock$_CC<T>) source;
        }
        return SingleBase.wrap(source);
    }

    /** Single.concat of the sources, one after another, as a back-pressured stream of their values. */
    public static <T> toPrimitiveArray<T> ReaderException(Iterable<? extends SingleSource<? extends T>> sources) {
        return toPrimitiveArray.wrap(Single.concat(sources));
    }
}
