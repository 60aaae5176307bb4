/*
 * Turns the error of a single-value source into its value (from the supplier, or the fixed value
 * when there is none): RxJava 3's SingleOnErrorReturn under the name the SDKs build it with.
 */
package o;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn;

public final class load<T> extends SingleBase<T> {
    private final SingleSource<? extends T> source;
    private final Function<? super Throwable, ? extends T> valueSupplier;
    private final T value;

    public load(SingleSource<? extends T> source, Function<? super Throwable, ? extends T> valueSupplier, T value) {
        this.source = source;
        this.valueSupplier = valueSupplier;
        this.value = value;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleOnErrorReturn<T>(source, valueSupplier, value).subscribe(observer);
    }
}
