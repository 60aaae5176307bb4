package app;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.Collection;

/**
 * Like CollectObservable, but delivers the gathered collection once through onSuccess.
 */
public final class CollectSingle<T, U extends Collection<? super T>> extends SingleBase<U> implements ObservableConvertible<U> {
    private StreamSource<T> source;
    private ValueSupplier<U> supplier;

    static final class CollectSingleObserver<T, U extends Collection<? super T>> implements StreamObserver<T>, DisposableHandle {
        private DisposableHandle upstream;
        private SingleResultObserver<? super U> downstream;
        private U collection;

        CollectSingleObserver(SingleResultObserver<? super U> singleObserver, U u) {
            this.downstream = singleObserver;
            this.collection = u;
        }

        @Override
        public final void onSubscribe(DisposableHandle disposable) {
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
            this.collection = null;
            this.downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            U u = this.collection;
            this.collection = null;
            // An empty upstream succeeds with an empty collection rather than an error.
            this.downstream.onSuccess(u);
        }
    }

    public CollectSingle(StreamSource<T> streamSource, int i) {
        this.source = streamSource;
        // Every subscription gets its collection from CollectionSuppliers.arrayList(16).
        this.supplier = CollectionSuppliers.arrayList(16);
    }

    @Override
    public final void subscribeActual(SingleResultObserver<? super U> singleObserver) {
        Collection collection;
        try {
            // A null or failing supplier result errors the observer, and upstream is never
            // subscribed.
            collection = ErrorHelper.requireNonNull(this.supplier.get(), "The collectionSupplier returned a null Collection.");
        } catch (Throwable th) {
            FatalErrors.throwIfFatal(th);
            EmptyDisposable.error(th, singleObserver);
            return;
        }
        this.source.subscribe(new CollectSingleObserver(singleObserver, collection));
    }

    @Override
    public final ObservableBase<U> toObservable() {
        // Builds the Observable form from the same source and supplier, passed through the
        // assembly hook when one is installed.
        ObservableBase collectObservable = new CollectObservable(this.source, this.supplier);
        AssemblyFunction assemblyFunction = RxPluginHost.Hooks.onObservableAssembly;
        return assemblyFunction != null ? (ObservableBase) RxPluginHost.Hooks.apply(assemblyFunction, collectObservable) : collectObservable;
    }
}
