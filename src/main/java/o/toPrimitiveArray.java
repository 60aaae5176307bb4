/*
 * A reactive source of any number of values with back-pressure: RxJava 3's Flowable under the
 * name the similarity-search score fusion holds the concatenation of its comparisons in (see
 * Clock$_CC.ReaderException(Iterable)).
 */
package o;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import io.reactivex.rxjava3.core.Flowable;

public abstract class toPrimitiveArray<T> extends Flowable<T> {

    /** Any publisher as a toPrimitiveArray (the same object when it already is one). */
    public static <T> toPrimitiveArray<T> wrap(Publisher<T> source) {
        if (source instanceof toPrimitiveArray) {
            return (toPrimitiveArray<T>) source;
        }
        return new toPrimitiveArray<T>() {
            @Override
            protected void subscribeActual(Subscriber<? super T> subscriber) {
                source.subscribe(subscriber);
            }
        };
    }
}
