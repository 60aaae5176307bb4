/*
 * Turns the error of an observable source into a last value: RxJava 3's ObservableOnErrorReturn
 * under the name the SDKs build it with.
 */
package o;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorReturn;

public final class getApplicationInfo<T> extends decodeUrlSafe<T> {
    private final ObservableSource<T> source;
    private final Function<? super Throwable, ? extends T> valueSupplier;

    public getApplicationInfo(ObservableSource<T> source, Function<? super Throwable, ? extends T> valueSupplier) {
        this.source = source;
        this.valueSupplier = valueSupplier;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        new ObservableOnErrorReturn<T>(source, valueSupplier).subscribe(observer);
    }
}
