/*
 * RxJava 3's CompletableSubscribeOn under the name the integration managers build it with.
 */
package runtime;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;

public final class SubscribeOnSingle extends o.toArrayList {
    private final SingleList source;
    private final Scheduler scheduler;

    public SubscribeOnSingle(SingleList source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.wrap(source).subscribeOn(scheduler).subscribe(observer);
    }
}
