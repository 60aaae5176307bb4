/*
 * Delivers the values of an observable source on a scheduler: RxJava 3's ObservableObserveOn under
 * the name the SDKs build it with.
 */
package o;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.operators.observable.ObservableObserveOn;

public final class checkCallingOrSelfPermission<T> extends decodeUrlSafe<T> {
    private final ObservableSource<T> source;
    private final Scheduler scheduler;
    private final boolean delayError;
    private final int bufferSize;

    public checkCallingOrSelfPermission(ObservableSource<T> source, Scheduler scheduler, boolean delayError, int bufferSize) {
        this.source = source;
        this.scheduler = scheduler;
        this.delayError = delayError;
        this.bufferSize = bufferSize;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        new ObservableObserveOn<T>(source, scheduler, delayError, bufferSize).subscribe(observer);
    }
}
