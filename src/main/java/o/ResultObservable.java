package o;

import io.reactivex.rxjava3.exceptions.CompositeException;

/**
 * An observable whose observers receive {@link ReplyResult} objects for each notification they receive
 * from the source observable.
 */
final class ResultObservable<T> extends StreamSource<ReplyResult<T>> {

    private final StreamSource<HttpReply<T>> upstream;

    ResultObservable(StreamSource<HttpReply<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    public final void attachObserver(Clock<? super ReplyResult<T>> observer) {
        // Each subscriber gets its own ResultObserver around the upstream subscription.
        upstream.subscribe(new ResultObserver<>(observer));
    }

    static final class ResultObserver<R> implements Clock<HttpReply<R>> {

        private final Clock<? super ReplyResult<R>> downstream;

        ResultObserver(Clock<? super ReplyResult<R>> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onSubscribe(SubscriptionHandle d) {
            downstream.onSubscribe(d);
        }

        @Override
        public final void onNext(HttpReply<R> value) {
            // Every upstream reply becomes a success result.
            downstream.onNext(ReplyResult.success(value));
        }

        /**
         * An upstream error is delivered as a failure item followed by onComplete, so downstream
         * never gets onError for the upstream failure itself.
         */
        @Override
        public final void onError(Throwable error) {
            try {
                downstream.onNext(ReplyResult.failure(error));
            } catch (Throwable t) {
                // If delivering the error as a result fails, pass that failure on; if that
                // fails too, report both.
                try {
                    downstream.onError(t);
                } catch (Throwable t2) {
                    // Fatal throwables are rethrown here instead of reported.
                    FatalErrors.throwIfFatal(t2);
                    CompositeException compositeException = new CompositeException(t, t2);
                    ErrorPlugins.handler.report(compositeException);
                }
                return; // Stop now. Do not call downstream.onComplete().
            }
            downstream.onComplete();
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }
    }
}
