/*
 * RxKotlin's subscribeBy under the name the similarity-search manager calls: values subscribes to
 * a completion source, RemoteActionCompatParcelizer to a single-value source, each with a Kotlin
 * error function and a success function, and returns the subscription.
 */
package o;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class hasPrevious {
    private hasPrevious() {
    }

    public static Disposable values(Completable completable, Function1<? super Throwable, Unit> onError, Function0<Unit> onComplete) {
        return completable.subscribe(onComplete::invoke, onError::invoke);
    }

    public static <T> Disposable RemoteActionCompatParcelizer(Single<T> single, Function1<? super Throwable, Unit> onError, Function1<? super T, Unit> onSuccess) {
        return single.subscribe(onSuccess::invoke, onError::invoke);
    }
}
