/*
 * RxJava 3's SingleSubscribeOn under the name the integration managers build it with: the source is
 * subscribed to on the scheduler.
 */
package runtime;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

public final class SubscribeOn<T> extends o.Clock$_CC<T> {
    private final SingleTask<T> source;
    private final Scheduler scheduler;

    public SubscribeOn(SingleTask<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.wrap(source).subscribeOn(scheduler).subscribe(observer);
    }
}
