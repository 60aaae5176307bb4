/*
 * Subscribes to a completion source on a given scheduler, so its work runs there: RxJava 3's
 * CompletableSubscribeOn under the name the similarity-search manager builds it with.
 */
package o;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.operators.completable.CompletableSubscribeOn;

public final class PlatformVersion extends toArrayList {
    private final CompletableSource source;
    private final Scheduler scheduler;

    public PlatformVersion(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        new CompletableSubscribeOn(source, scheduler).subscribe(observer);
    }
}
