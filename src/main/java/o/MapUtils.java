/*
 * Completes when a single-value source succeeds, dropping the value: RxJava 3's
 * CompletableFromSingle under the name the SDKs build it with.
 */
package o;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle;

public final class MapUtils<T> extends toArrayList {
    private final SingleSource<T> source;

    public MapUtils(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        new CompletableFromSingle<T>(source).subscribe(observer);
    }
}
