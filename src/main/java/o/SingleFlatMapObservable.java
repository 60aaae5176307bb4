/*
 * Maps a single source value to an inner source and relays that inner source's items, error and
 * completion downstream. One InnerObserver serves three roles: it is downstream's disposable, the
 * observer of the single source, and then the observer of the inner source. Its AtomicReference
 * holds whichever upstream disposable is current.
 */
package o;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleFlatMapObservable<T, R> extends decodeUrlSafe<R>
{
    private Function<? super T, ? extends BiConsumer<? extends R>> mapper;
    private nanoTime<T> source;
    
    public SingleFlatMapObservable(final nanoTime<T> source, final Function<? super T, ? extends BiConsumer<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }
    
    @Override
    public final void HWType(final Clock<? super R> observer) {
        final InnerObserver<T, R> innerObserver = new InnerObserver<T, R>(observer, this.mapper);
        // Downstream gets its disposable before the source is subscribed, so it can dispose before
        // any value arrives.
        observer.onSubscribe(innerObserver);
        this.source.RemoteActionCompatParcelizer(innerObserver);
    }
    
    static final class InnerObserver<T, R> extends AtomicReference<mapOf> implements Clock<R>, currentThreadTimeMillis<T>, mapOf
    {
        private static final long serialVersionUID = -8948264376121066672L;
        final Clock<? super R> downstream;
        final Function<? super T, ? extends BiConsumer<? extends R>> mapper;
        
        InnerObserver(final Clock<? super R> downstream, final Function<? super T, ? extends BiConsumer<? extends R>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }
        
        @Override
        public final void onNext(final R r) {
            this.downstream.onNext(r);
        }
        
        @Override
        public final void onError(final Throwable t) {
            this.downstream.onError(t);
        }
        
        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }
        
        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }
        
        @Override
        public final boolean isDisposed() {
            return DisposableHelper.isDisposed(this.get());
        }
        
        @Override
        public final void onSubscribe(final mapOf disposable) {
            // The inner source's disposable replaces the single source's one in the same
            // reference, so dispose() reaches whichever upstream is current.
            DisposableHelper.replace(this, disposable);
        }
        
        @Override
        public final void onSuccess(final T t) {
            BiConsumer<? extends R> source;
            try {
                // If the mapper throws or returns null, downstream fails through onError and
                // nothing is subscribed.
                source = java.util.Objects.requireNonNull(this.mapper.apply(t), "The mapper returned a null Publisher");
            }
            catch (Throwable t2) {
                valueOf.values(t2);
                this.downstream.onError(t2);
                return;
            }
            // If downstream disposed while the mapper ran, the inner source is not subscribed.
            if (!this.isDisposed()) {
                source.subscribe(this);
            }
        }
    }
}
