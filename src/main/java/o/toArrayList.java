/*
 * A reactive source that only completes or fails: RxJava 3's Completable under the name the SDKs
 * type their completion pipelines with. The static members hand each call on to RxJava
 * (fromCallable, fromAction, complete, error, merge, concatArray); any Completable can be taken
 * in through wrap.
 */
package o;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.functions.Action;

public abstract class toArrayList extends Completable implements runtime.SingleList {

    /** Completable.fromCallable: completes after the callable returns, fails if it throws. */
    public static toArrayList RemoteActionCompatParcelizer(Callable<?> callable) {
        return wrap(Completable.fromCallable(callable));
    }

    /** Completable.complete. */
    public static toArrayList ReaderException() {
        return wrap(Completable.complete());
    }

    /** Completable.fromAction. */
    public static toArrayList ReaderException(Action action) {
        return wrap(Completable.fromAction(action));
    }

    /** Completable.defer: the supplier is asked for the source anew on each subscription. */
    public static toArrayList ReaderException(io.reactivex.rxjava3.functions.Supplier<? extends CompletableSource> supplier) {
        return wrap(Completable.defer(supplier));
    }

    /** Completable.error. */
    public static toArrayList values(Throwable error) {
        return wrap(Completable.error(error));
    }

    /** Completable.merge: completes when every source has completed. */
    public static toArrayList values(Iterable<? extends CompletableSource> sources) {
        return wrap(Completable.merge(sources));
    }

    /** Completable.merge: completes when every source has completed. */
    public static toArrayList HWType(Iterable<? extends CompletableSource> sources) {
        return wrap(Completable.merge(sources));
    }

    /** Completable.concatArray: runs the sources one after another, in the order given. */
    public static toArrayList HWType(CompletableSource... sources) {
        return wrap(Completable.concatArray(sources));
    }

    /**
     * The lifecycle callbacks of Completable (CompletablePeek, as doOnSubscribe, doOnError,
     * doOnComplete, doOnTerminate, doAfterTerminate and doOnDispose together).
     */
    public final toArrayList HWType(io.reactivex.rxjava3.functions.Consumer<? super io.reactivex.rxjava3.disposables.Disposable> onSubscribe,
            io.reactivex.rxjava3.functions.Consumer<? super Throwable> onError, Action onComplete, Action onTerminate,
            Action onAfterTerminate, Action onDispose) {
        return wrap(new io.reactivex.rxjava3.internal.operators.completable.CompletablePeek(this, onSubscribe, onError, onComplete,
                onTerminate, onAfterTerminate, onDispose));
    }

    /** Any completion source as a toArrayList (the same object when it already is one). */
    public static toArrayList wrap(CompletableSource source) {
        if (source instanceof toArrayList) {
            return (toArrayList) source;
        }
        java.util.Objects.requireNonNull(source, "source is null");
        return new toArrayList() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                source.subscribe(observer);
            }
        };
    }
}
