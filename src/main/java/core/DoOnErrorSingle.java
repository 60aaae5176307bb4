/*
 * Wraps a Single source so that an error it emits goes first to a side-effect consumer and then to
 * the subscriber, while subscription and success pass straight through.
 */
package core;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.exceptions.CompositeException;

public final class DoOnErrorSingle<T> extends Single<T> {
    private SingleSource<T> source;
    final Consumer<? super Throwable> onError;

    public DoOnErrorSingle(SingleSource<T> source, Consumer<? super Throwable> onError) {
        this.source = source;
        this.onError = onError;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> observer) {
        // Each subscriber gets its own SafeObserver, so the consumer runs once for every
        // subscription that fails.
        this.source.subscribe(new SafeObserver(observer));
    }

    final class SafeObserver implements SingleObserver<T> {
        /**
         * Holds the enclosing instance, used only to reach the onError consumer.
         */
        private DoOnErrorSingle<T> parent = DoOnErrorSingle.this;
        private final SingleObserver<? super T> downstream;

        SafeObserver(SingleObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public final void onSubscribe(Disposable handle) {
            this.downstream.onSubscribe(handle);
        }

        @Override
        public final void onSuccess(T t) {
            // A success value goes straight downstream, and the consumer is not called on this
            // path.
            this.downstream.onSuccess(t);
        }

        @Override
        public final void onError(Throwable error) {
            try {
                // The consumer runs before downstream hears of the error, and downstream then gets
                // one onError with either the original error or the combined one, unless
                // throwIfFatal rethrows first.
                parent.onError.accept(error);
            } catch (Throwable handlerError) {
                // Exceptions.throwIfFatal decides which handler failures escape at once. Others
                // are paired with the original error in a CompositeException, so neither cause is
                // lost.
                Exceptions.throwIfFatal(handlerError);
                error = new CompositeException(error, handlerError);
            }
            this.downstream.onError(error);
        }
    }
}
