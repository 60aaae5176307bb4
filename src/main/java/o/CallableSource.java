/*
 * A single-value source that runs a callable for each subscriber and emits its result: RxJava 3's
 * SingleFromCallable under the name the IT2 permutation loader builds it with.
 */
package o;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public final class CallableSource<T> extends SingleBase<T> {
    private final Callable<? extends T> callable;

    public CallableSource(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleFromCallable<T>(callable).subscribe(observer);
    }
}
