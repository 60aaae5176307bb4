package core;

import io.reactivex.rxjava3.exceptions.CompositeException;

/**
 * Runs a side-effect consumer when the source fails, then passes the error on. Subscription and
 * success pass straight through.
 */
public final class DoOnErrorSingle<T> extends SingleBase<T> {
    private SingleProvider<T> source;
    final ValueConsumer<? super Throwable> onError;

    public DoOnErrorSingle(SingleProvider<T> source, ValueConsumer<? super Throwable> onError) {
        this.source = source;
        this.onError = onError;
    }

    @Override
    public final void subscribeInternal(SingleListener<? super T> observer) {
        this.source.subscribe(new SafeObserver(observer));
    }

    final class SafeObserver implements SingleListener<T> {
        private DoOnErrorSingle<T> parent = DoOnErrorSingle.this;
        private final SingleListener<? super T> downstream;

        SafeObserver(SingleListener<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public final void onSubscribe(DisposeHandle handle) {
            this.downstream.onSubscribe(handle);
        }

        @Override
        public final void onSuccess(T t) {
            this.downstream.onSuccess(t);
        }

        @Override
        public final void onError(Throwable error) {
            // The consumer runs before downstream sees the error, and downstream receives exactly
            // one onError.
            try {
                parent.onError.accept(error);
            } catch (Throwable handlerError) {
                // FatalErrors.throwIfFatal decides which handler failures escape at once. Others
                // are paired with the original error in a CompositeException, so neither cause is
                // lost.
                FatalErrors.throwIfFatal(handlerError);
                error = new CompositeException(error, handlerError);
            }
            this.downstream.onError(error);
        }
    }
}
