/*
 * A Reactive Streams subscriber that restates onSubscribe without adding any behaviour.
 */
package o;

import org.reactivestreams.Subscription;
import org.reactivestreams.Subscriber;

public interface ConnectableObserver<T> extends Subscriber<T> {
    @Override
    void onSubscribe(Subscription subscription);
}
