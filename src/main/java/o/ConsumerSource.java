/*
 * Wraps a stream so subscribers get only its terminal signals. Each subscriber is wrapped in a
 * ConsumerObserver that drops every item but forwards subscription, error and completion, and
 * passes disposal to the upstream handle.
 */
package o;

public final class ConsumerSource<T> extends UpstreamStream<T, T> {
    public ConsumerSource(StreamSource<T> source) {
        super(source);
    }

    @Override
    public final void subscribeObserver(StreamObserver<? super T> observer) {
        source.subscribe(new ConsumerObserver<>(observer));
    }

    static final class ConsumerObserver<T> implements StreamObserver<T>, StreamHandle {
        private StreamObserver<? super T> downstream;
        private StreamHandle upstream;

        ConsumerObserver(StreamObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public final void onSubscribe(StreamHandle handle) {
            // Stored before calling downstream.onSubscribe so that a dispose or isDisposed call
            // made inside that callback reaches the upstream handle instead of a null field.
            this.upstream = handle;
            this.downstream.onSubscribe(this);
        }

        /**
         * Items are discarded, so downstream only ever sees terminal events.
         */
        @Override
        public final void onNext(T value) {
        }

        @Override
        public final void onError(Throwable error) {
            this.downstream.onError(error);
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
