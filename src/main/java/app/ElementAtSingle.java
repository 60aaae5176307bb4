/*
 * Single that emits the item at a zero-based index of an ObservableSource. Subscribing wraps the
 * downstream SingleObserver in ElementAtObserver, which counts items and succeeds with the
 * matching one. If the source completes first, it falls back to the default value, or fails with
 * NoSuchElementException when the default is null. fuseToObservable offers the same operation as
 * an Observable for operator fusion.
 */
package app;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.fuseable.FuseToObservable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableElementAt;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;

public final class ElementAtSingle<T> extends Single<T> implements FuseToObservable<T> {
    private T defaultValue;
    private long targetIndex;
    private ObservableSource<T> source;

    // The element at the given index is taken.
    public ElementAtSingle(ObservableSource<T> source, long index, T defaultValue) {
        this.source = source;
        this.targetIndex = index;
        this.defaultValue = defaultValue;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> observer) {
        this.source.subscribe(new ElementAtObserver<>(observer, this.targetIndex, this.defaultValue));
    }

    @Override
    public final Observable<T> fuseToObservable() {
        // The true argument makes ObservableElementAt fail with NoSuchElementException when the
        // source is too short and no default is given, matching this Single's onComplete.
        Observable<T> observable = new ObservableElementAt<>(this.source, this.targetIndex, this.defaultValue, true);
        // RxJavaPlugins.onAssembly consults the observable assembly hook:
        // With an assembly hook set, the hook may replace the fused observable. Otherwise the
        // observable is returned unchanged.
        return RxJavaPlugins.onAssembly(observable);
    }

    /**
     * Acts as both the upstream observer and the downstream's disposable, so dispose and
     * isDisposed pass straight to upstream; done blocks any signal after the first terminal one.
     */
    static final class ElementAtObserver<T> implements Observer<T>, Disposable {
        private Disposable upstream;
        private SingleObserver<? super T> downstream;
        private long targetIndex;
        private T defaultValue;
        private boolean done;
        private long count;

        ElementAtObserver(SingleObserver<? super T> observer, long index, T defaultValue) {
            this.downstream = observer;
            this.targetIndex = index;
            this.defaultValue = defaultValue;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // validate refuses a second subscription, disposing the new disposable and reporting
            // the error to the global handler.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public final void onNext(T item) {
            if (!this.done) {
                // Example: with targetIndex 2, the first two items move count from 0 to 1 to 2,
                // and the third item matches and is emitted.
                if (this.count == this.targetIndex) {
                    this.done = true;
                    // Disposing upstream before emitting stops further items, and done makes any
                    // that still arrive ignored.
                    this.upstream.dispose();
                    this.downstream.onSuccess(item);
                    return;
                }
                this.count++;
            }
        }

        @Override
        public final void onError(Throwable error) {
            if (this.done) {
                // The downstream has already terminated, so a late error goes to the global
                // handler.
                RxJavaPlugins.onError(error);
                return;
            }
            this.done = true;
            this.downstream.onError(error);
        }

        @Override
        public final void onComplete() {
            if (!this.done) {
                this.done = true;
                T item = this.defaultValue;
                // A null default means there is no fallback, so a source with fewer than index
                // plus one items fails.
                if (item != null) {
                    this.downstream.onSuccess(item);
                } else {
                    this.downstream.onError(new NoSuchElementException());
                }
            }
        }
    }
}
