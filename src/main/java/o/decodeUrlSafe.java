/*
 * A reactive source of any number of values: RxJava 3's Observable under the name the SDKs type
 * their streams with. The static members hand each call on to RxJava (fromIterable, bufferSize).
 */
package o;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

public abstract class decodeUrlSafe<T> extends Observable<T> {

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
}
