/*
 * Collects every value of a back-pressured source into one list, emitted when the source
 * completes: RxJava 3's FlowableToListSingle under the name the similarity-search score fusion
 * builds it with.
 */
package o;

import org.reactivestreams.Publisher;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.SingleObserver;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class isAtLeastS<T> extends SingleBase<java.util.List<T>> {
    private final Publisher source;

    public isAtLeastS(Publisher source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super java.util.List<T>> observer) {
        ((Flowable<T>) Flowable.fromPublisher(source)).toList().subscribe(observer);
    }
}
