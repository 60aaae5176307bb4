/*
 * Subscribes to a single-value source on a given scheduler, so its work runs there: RxJava 3's
 * SingleSubscribeOn under the name the similarity-search index operations build it with.
 */
package o;

import io.reactivex.rxjava3.core.SingleObserver;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ScheduledSingle<T, R> extends o.SingleBase<R> {
    private final io.reactivex.rxjava3.core.SingleSource source;
    private final io.reactivex.rxjava3.core.Scheduler scheduler;

    public ScheduledSingle(io.reactivex.rxjava3.core.SingleSource source, io.reactivex.rxjava3.core.Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        new io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn(source, scheduler).subscribe(observer);
    }
}
