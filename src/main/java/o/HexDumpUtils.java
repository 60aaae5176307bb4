/*
 * Runs one completion source and then a second one: RxJava 3's CompletableAndThenCompletable
 * (Completable.andThen) under the name the SDKs build it with.
 */
package o;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.internal.operators.completable.CompletableAndThenCompletable;

public final class HexDumpUtils extends toArrayList {
    private final CompletableSource source;
    private final CompletableSource next;

    public HexDumpUtils(CompletableSource source, CompletableSource next) {
        this.source = source;
        this.next = next;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        new CompletableAndThenCompletable(source, next).subscribe(observer);
    }
}
