/*
 * A reactive-streams publisher of the one value a callable returns (RxJava 3's Flowable
 * fromCallable), under the name the SDKs' DAO queries are published with.
 */
package o;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class CallablePublisher<T> implements Publisher<T> {
    private final Callable<? extends T> callable;

    public CallablePublisher(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribe(Subscriber<? super T> subscriber) {
        Flowable.<T>fromCallable(callable).subscribe(subscriber);
    }
}
