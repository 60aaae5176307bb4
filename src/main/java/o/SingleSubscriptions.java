/*
 * RxKotlin's Single.subscribeBy(onError, onSuccess) under the name the IT2 callback manager calls:
 * subscribes with the two Kotlin functions and returns the subscription.
 */
package o;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SingleSubscriptions {
    private SingleSubscriptions() {
    }

    public static <T> Disposable subscribe(Single<T> single, Function1<? super Throwable, Unit> onError, Function1<? super T, Unit> onSuccess) {
        return single.subscribe(onSuccess::invoke, onError::invoke);
    }
}
