/*
 * RxJava 3's CompletableObserveOn under the name the integration managers build it with.
 */
package runtime;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;

public final class ObserveOnSingle extends o.toArrayList {
    private final SingleList source;
    private final Scheduler scheduler;

    public ObserveOnSingle(SingleList source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.wrap(source).observeOn(scheduler).subscribe(observer);
    }
}
