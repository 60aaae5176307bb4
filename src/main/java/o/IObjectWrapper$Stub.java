/*
 * Collects every item of a stream into one list, emitted when the stream completes: RxJava 3's
 * ObservableToListSingle under the name the SDKs build it with.
 */
package o;

import java.util.List;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.internal.operators.observable.ObservableToListSingle;

public final class IObjectWrapper$Stub<T> extends io.reactivex.rxjava3.core.Single<List<T>> {
    private final ObservableSource<T> source;
    private final int capacityHint;

    public IObjectWrapper$Stub(ObservableSource<T> source, int capacityHint) {
        this.source = source;
        this.capacityHint = capacityHint;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super List<T>> observer) {
        new ObservableToListSingle<T, List<T>>(source, capacityHint).subscribe(observer);
    }
}
