/*
 * RxJava 3's SingleDelayWithCompletable under the name MetricManagerImpl builds it with: the source
 * is subscribed to once the other completion source has completed.
 */
package runtime;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.SingleObserver;

public final class Concat<T> extends o.Clock$_CC<T> {
    private final SingleTask<T> source;
    private final SingleList other;

    public Concat(SingleTask<T> source, SingleList other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Completable.wrap(other).andThen(source).subscribe(observer);
    }
}
