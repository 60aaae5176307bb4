/*
 * A reactive source that only completes or fails: RxJava 3's Completable under the name some SDK
 * interfaces and use cases return. The static members hand each call on to RxJava (fromCallable,
 * fromAction, complete, error); any Completable can be taken in through wrap.
 */
package reactive;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.functions.Action;

public abstract class CompletableBase extends Completable {

    /** Completable.fromCallable: completes after the callable returns, fails if it throws. */
    public static CompletableBase fromCallable(Callable<?> callable) {
        return wrap(Completable.fromCallable(callable));
    }

    /** Completable.fromAction. */
    public static CompletableBase fromAction(Action action) {
        return wrap(Completable.fromAction(action));
    }

    /** Completable.complete. */
    public static CompletableBase complete() {
        return wrap(Completable.complete());
    }

    /** Completable.error. */
    public static CompletableBase error(Throwable error) {
        return wrap(Completable.error(error));
    }

    /** Any completion source as a CompletableBase (the same object when it already is one). */
    public static CompletableBase wrap(CompletableSource source) {
        if (source instanceof CompletableBase) {
            return (CompletableBase) source;
        }
        java.util.Objects.requireNonNull(source, "source is null");
        return new CompletableBase() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                source.subscribe(observer);
            }
        };
    }
}
