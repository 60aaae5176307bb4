/*
 * A reactive source of any number of values: RxJava 3's Observable under the name the SDKs type
 * their streams with (and so an observable source, BiConsumer, as the SDKs' mappers return it).
 * The members hand each call on to RxJava (fromIterable, bufferSize, just, empty, create, flatMap,
 * the four-callback doOnEach that doOnNext/doOnError/doOnComplete build, singleOrError, error,
 * timer, range from 1, zip).
 */
package o;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach;

public abstract class decodeUrlSafe<T> extends Observable<T> implements BiConsumer<T> {

    /** Observable.fromIterable. */
    public static <T> decodeUrlSafe<T> valueOf(Iterable<? extends T> source) {
        return wrap(Observable.fromIterable(source));
    }

    /** Observable.bufferSize: the default prefetch of the operators that buffer. */
    public static int values() {
        return Flowable.bufferSize();
    }

    /** Any observable source as a decodeUrlSafe (the same object when it already is one). */
    @SuppressWarnings("unchecked")
    public static <T> decodeUrlSafe<T> wrap(ObservableSource<T> source) {
        if (source instanceof decodeUrlSafe) {
            return (decodeUrlSafe<T>) source;
        }
        java.util.Objects.requireNonNull(source, "source is null");
        return new decodeUrlSafe<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    /** Observable.just. */
    public static <T> decodeUrlSafe<T> values(T item) {
        return wrap(Observable.just(item));
    }

    /** Observable.empty. */
    public static <T> decodeUrlSafe<T> HWType() {
        return wrap(Observable.<T>empty());
    }

    /** Observable.create. */
    public static <T> decodeUrlSafe<T> RemoteActionCompatParcelizer(ObservableOnSubscribe<T> source) {
        return wrap(Observable.create(source));
    }

    /** An observable source as the SDKs' mappers return it, as RxJava's. */
    @SuppressWarnings("unchecked")
    static <T> ObservableSource<T> source(BiConsumer<? extends T> source) {
        return source instanceof ObservableSource ? (ObservableSource<T>) source : observer -> ((BiConsumer<T>) source).subscribe(observer);
    }

    /** Observable.flatMap(mapper, delayErrors, maxConcurrency, bufferSize). */
    public final <R> decodeUrlSafe<R> valueOf(Function<? super T, ? extends BiConsumer<? extends R>> mapper, boolean delayErrors,
            int maxConcurrency, int bufferSize) {
        return wrap(flatMap(value -> source(mapper.apply(value)), delayErrors, maxConcurrency, bufferSize));
    }

    /** The doOnEach that doOnNext, doOnError and doOnComplete assemble. */
    public final decodeUrlSafe<T> HWType(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete,
            Action onAfterTerminate) {
        return wrap(new ObservableDoOnEach<>(this, onNext, onError, onComplete, onAfterTerminate));
    }

    /** Observable.singleOrError. */
    public final io.reactivex.rxjava3.core.Single<T> valueOf() {
        return singleOrError();

    }

    /** Observable.error. */
    public static <T> decodeUrlSafe<T> ReaderException(Throwable error) {
        return wrap(Observable.<T>error(error));
    }

    /** Observable.timer. */
    public static decodeUrlSafe<Long> RemoteActionCompatParcelizer(long delay, TimeUnit unit) {
        return wrap(Observable.timer(delay, unit));
    }

    /** Observable.range(1, count): the counters 1 to count. */
    public static decodeUrlSafe<Integer> valueOf(int count) {
        return wrap(Observable.range(1, count));
    }

    /** Observable.zip of two sources. */
    public static <T1, T2, R> decodeUrlSafe<R> HWType(ObservableSource<? extends T1> source1, ObservableSource<? extends T2> source2,
            BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return wrap(Observable.zip(source1, source2, zipper));
    }
}
