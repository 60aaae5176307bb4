/*
 * Provides the base for an RxJava operator subscriber that sits between upstream and downstream
 * and presents itself downstream as a fusable queue. onSubscribe keeps the upstream subscription
 * and remembers it as a queue when it supports fusion, then hands this object downstream. request
 * and cancel go straight upstream, isEmpty and clear act on the remembered queue, and the done
 * flag lets only the first terminal signal through.
 */
package common;

import org.reactivestreams.Subscription;
import org.reactivestreams.Subscriber;
import io.reactivex.rxjava3.operators.QueueSubscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

public abstract class FuseableSubscriberBase<T, R> implements Subscriber<T>, QueueSubscription<R> {
    public int sourceMode;
    public QueueSubscription<T> queue;
    public boolean done;

    private Subscription upstream;
    public final Subscriber<? super R> downstream;

    public FuseableSubscriberBase(Subscriber<? super R> subscriber) {
        downstream = subscriber;
    }

    public final void onSubscribe(Subscription subscription) {
        // A subscription that fails validation is not stored, so upstream is assigned once.
        if (SubscriptionHelper.validate(upstream, subscription)) {
            upstream = subscription;
            if (subscription instanceof QueueSubscription) {
                queue = (QueueSubscription<T>) subscription;
            }

            downstream.onSubscribe(this);
        }
    }


    public void onError(Throwable throwable) {
        // Any error after termination goes to the global RxJava handler instead of downstream.
        if (done) {
            io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(throwable);
            return;
        }

        done = true;
        downstream.onError(throwable);
    }

    protected final void fail( Throwable throwable) {
        // Fatal errors are rethrown at once. Others cancel upstream before the error is signalled,
        // so no further items arrive.
        io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(throwable);
        upstream.cancel();
        onError(throwable);
    }


    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    // Forwards the fusion request to the upstream queue unless bit 4 of the mode is set.
    protected final int requestUpstreamFusion( int i) {
        QueueSubscription<T> qs = queue;
        if (qs != null && (i & 4) == 0) {
            i = qs.requestFusion(i);
            // A granted mode is stored in sourceMode, and zero means fusion was refused.
            if (i != 0) {
                sourceMode = i;
            }
            return i;
        } else {
            return 0;
        }
    }

    public void request( long l) {
        upstream.request(l);
    }

    public void cancel() {
        upstream.cancel();
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public void clear() {
        queue.clear();
    }

    public final boolean offer( R t) {
        // A fused queue is only polled from outside, so offering to it is rejected.
        throw new UnsupportedOperationException("Should not be called!");
    }
}
