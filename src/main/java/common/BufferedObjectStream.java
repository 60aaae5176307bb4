/*
 * Collects every value of a source into one list, emitted when the source completes: RxJava 3's
 * ObservableToListSingle under the name the similarity-search result mapper builds it with. The count is only the first capacity of the list.
 */
package common;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.internal.operators.observable.ObservableToListSingle;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class BufferedObjectStream<T> extends o.SingleBase<java.util.List<T>> {
    private final ObservableSource source;
    private final int capacityHint;

    public BufferedObjectStream(ObservableSource source, int capacityHint) {
        this.source = source;
        this.capacityHint = capacityHint;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super java.util.List<T>> observer) {
        new ObservableToListSingle(source, capacityHint).subscribe(observer);
    }
}
