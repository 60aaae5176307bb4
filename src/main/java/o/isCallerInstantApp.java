/*
 * Resubscribes to an observable source when the handler's stream of its errors emits: RxJava 3's
 * ObservableRetryWhen under the name the SDKs build it with.
 */
package o;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.internal.operators.observable.ObservableRetryWhen;

public final class isCallerInstantApp<T> extends decodeUrlSafe<T> {
    private final ObservableSource<T> source;
    private final Function<? super decodeUrlSafe<Throwable>, ? extends BiConsumer<?>> handler;

    public isCallerInstantApp(ObservableSource<T> source, Function<? super decodeUrlSafe<Throwable>, ? extends BiConsumer<?>> handler) {
        this.source = source;
        this.handler = handler;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        new ObservableRetryWhen<T>(source, errors -> decodeUrlSafe.source(handler.apply(wrap(errors)))).subscribe(observer);
    }
}
