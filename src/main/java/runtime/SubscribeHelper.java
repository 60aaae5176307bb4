/*
 * RxKotlin's subscribeBy under the name the integration managers call: subscribeTask subscribes to a
 * single-value source, subscribeList to a completion source, each with a success and an error
 * function, and returns the subscription.
 */
package runtime;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SubscribeHelper {
    private SubscribeHelper() {
    }

    public static <T> Disposable subscribeTask(io.reactivex.rxjava3.core.SingleSource<T> source, Function1<? super T, Unit> onSuccess, Function1<? super Throwable, Unit> onError) {
        return Single.wrap(source).subscribe(onSuccess::invoke, onError::invoke);
    }

    public static Disposable subscribeList(io.reactivex.rxjava3.core.CompletableSource source, Function0<Unit> onComplete, Function1<? super Throwable, Unit> onError) {
        return Completable.wrap(source).subscribe(onComplete::invoke, onError::invoke);
    }
}
