/*
 * A single-value source as an observable source of its one value: RxJava 3's SingleToObservable under
 * the name the SDKs build it with.
 */
package o;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.internal.operators.single.SingleToObservable;

public final class DynamiteModule$VersionPolicy$SelectionResult<T> extends decodeUrlSafe<T> {
    private final SingleSource<? extends T> source;

    public DynamiteModule$VersionPolicy$SelectionResult(SingleSource<? extends T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        new SingleToObservable<T>(source).subscribe(observer);
    }
}
