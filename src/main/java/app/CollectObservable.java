/*
 * Collects every item from an upstream source into a collection and emits that collection once,
 * followed by completion. Each subscription gets a fresh collection from the supplier in
 * subscribeActual. If the supplier throws or returns null, the observer gets the error through
 * EmptyDisposable and the source is never subscribed. CollectObserver appends in onNext and hands
 * the filled collection downstream in onComplete. On error it drops the collection and passes the
 * error on.
 */
package app;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.Collection;

public final class CollectObservable<T, U extends Collection<? super T>> extends UpstreamObservable<T, U> {
    private ValueSupplier<U> supplier;

    static final class CollectObserver<T, U extends Collection<? super T>> implements StreamObserver<T>, DisposableHandle {
        private DisposableHandle upstream;
        private StreamObserver<? super U> downstream;
        private U collection;

        CollectObserver(StreamObserver<? super U> observer, U u) {
            this.downstream = observer;
            this.collection = u;
        }

        @Override
        public final void onSubscribe(DisposableHandle disposable) {
            // Only the first onSubscribe is accepted: validate returns false when upstream is
            // already set, so downstream is told only once.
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
            // The reference is cleared before signalling, so the gathered items are no longer held
            // after termination.
            this.collection = null;
            this.downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            U u = this.collection;
            this.collection = null;
            // An empty source still produces one item: the empty collection.
            this.downstream.onNext(u);
            this.downstream.onComplete();
        }
    }

    public CollectObservable(StreamSource<T> streamSource, ValueSupplier<U> valueSupplier) {
        super(streamSource);
        this.supplier = valueSupplier;
    }

    @Override
    public final void subscribeActual(StreamObserver<? super U> observer) {
        Collection collection;
        try {
            collection = ErrorHelper.requireNonNull(this.supplier.get(), "The collectionSupplier returned a null Collection.");
        } catch (Throwable th) {
            // Fatal errors are rethrown here; any other failure becomes an onError for this
            // observer alone.
            FatalErrors.throwIfFatal(th);
            EmptyDisposable.error(th, observer);
            return;
        }
        this.source.subscribe(new CollectObserver(observer, collection));
    }
}
