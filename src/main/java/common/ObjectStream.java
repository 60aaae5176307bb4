/*
 * A reactive source of any number of values: RxJava 3's Observable under the name the
 * similarity-search result mapper types its streams with. of is Observable.fromIterable.
 */
package common;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

public abstract class ObjectStream<T> extends Observable<T> {

    /** Observable.fromIterable. */
    public static <T> ObjectStream<T> of(Iterable<? extends T> source) {
        ObservableSource<T> values = Observable.fromIterable(source);
        return new ObjectStream<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                values.subscribe(observer);
            }
        };
    }
}
