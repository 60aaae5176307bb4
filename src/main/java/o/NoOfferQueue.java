package o;

import io.reactivex.rxjava3.operators.QueueDisposable;

/**
 * Queue that rejects every offer.
 *
 * @param <T> element type
 */
public abstract class NoOfferQueue<T> implements QueueDisposable<T> {
    @Override
    public final boolean offer(T value) {
        // offer is final, so subclasses cannot re-enable it; every call throws.
        throw new UnsupportedOperationException("Should not be called");
    }

}
