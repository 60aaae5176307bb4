/*
 * Subscribes to a single-value source on a given scheduler, so its work runs there: RxJava 3's
 * SingleSubscribeOn under the name the IT2 and similarity-search pipelines build it with.
 */
package o;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn;

public final class DynamiteModule$DynamiteLoaderClassLoader<T> extends SingleBase<T> {
    private final SingleSource<? extends T> source;
    private final Scheduler scheduler;

    public DynamiteModule$DynamiteLoaderClassLoader(SingleSource<? extends T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleSubscribeOn<T>(source, scheduler).subscribe(observer);
    }
}
