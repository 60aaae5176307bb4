/*
 * A reactive source of any number of values: RxJava 3's Observable under the name the
 * similarity-search pipeline types its model stream with. fromIterable hands on to RxJava; any
 * ObservableSource can be taken in through wrap.
 */
package shared;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

public abstract class Observable<T> extends io.reactivex.rxjava3.core.Observable<T> {

    /** Observable.fromIterable. */
    public static <T> Observable<T> fromIterable(Iterable<? extends T> source) {
        return wrap(io.reactivex.rxjava3.core.Observable.fromIterable(source));
    }

    /** Any source of values as an Observable of this name (the same object when it already is one). */
    public static <T> Observable<T> wrap(ObservableSource<T> source) {
        if (source instanceof Observable) {
            return (Observable<T>) source;
        }
        java.util.Objects.requireNonNull(source, "source is null");
        return new Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }
}
