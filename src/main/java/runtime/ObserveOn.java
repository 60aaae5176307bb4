/*
 * RxJava 3's SingleObserveOn under the name the integration managers build it with: the value or
 * error is delivered on the scheduler.
 */
package runtime;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

public final class ObserveOn<T> extends o.Clock$_CC<T> {
    private final SingleTask<T> source;
    private final Scheduler scheduler;

    public ObserveOn(SingleTask<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.wrap(source).observeOn(scheduler).subscribe(observer);
    }
}
