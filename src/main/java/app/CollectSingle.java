/*
 * Collects every item of an ObservableSource into an ArrayList and delivers it as a Single success
 * when the source completes. Each subscription calls the supplier for a new list, so separate
 * subscribers never share one. A supplier failure or null list is sent to the SingleObserver as an
 * error, and the source is not subscribed. CollectSingleObserver adds each item in onNext, drops
 * the list on error, and passes it to onSuccess on completion. fuseToObservable exposes the same
 * collection as an Observable through ObservableToList, reusing this source and supplier.
 */
package app;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.fuseable.FuseToObservable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableToList;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.Collection;

public final class CollectSingle<T, U extends Collection<? super T>> extends Single<U> implements FuseToObservable<U> {
    private ObservableSource<T> source;
    private Supplier<U> supplier;

    static final class CollectSingleObserver<T, U extends Collection<? super T>> implements Observer<T>, Disposable {
        private Disposable upstream;
        private SingleObserver<? super U> downstream;
        private U collection;

        CollectSingleObserver(SingleObserver<? super U> singleObserver, U u) {
            this.downstream = singleObserver;
            this.collection = u;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // validate rejects a second upstream Disposable, so downstream receives onSubscribe at
            // most once.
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
        public final void onNext(T t) {
            this.collection.add(t);
        }

        @Override
        public final void onError(Throwable th) {
            // Clearing the list before forwarding the error releases the items that were gathered
            // before the failure.
            this.collection = null;
            this.downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            U u = this.collection;
            this.collection = null;
            // Completion maps to onSuccess with the whole list; a source that completes without
            // items yields an empty list.
            this.downstream.onSuccess(u);
        }
    }

    public CollectSingle(ObservableSource<T> streamSource, int i) {
        this.source = streamSource;
        // Every subscription gets its collection from Functions.createArrayList(16).
        this.supplier = (Supplier) Functions.createArrayList(16);
    }

    @Override
    public final void subscribeActual(SingleObserver<? super U> singleObserver) {
        Collection collection;
        try {
            // nullCheck throws a NullPointerException with this message on a null result, and the
            // catch below turns it into an error signal.
            collection = ExceptionHelper.nullCheck(this.supplier.get(), "The collectionSupplier returned a null Collection.");
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            EmptyDisposable.error(th, singleObserver);
            return;
        }
        this.source.subscribe(new CollectSingleObserver(singleObserver, collection));
    }

    @Override
    public final Observable<U> fuseToObservable() {
        // The Observable form reuses this supplier, so it also creates a new list for each
        // subscription.
        Observable<U> collectObservable = new ObservableToList<>(this.source, this.supplier);
        return RxJavaPlugins.onAssembly(collectObservable);
    }
}
