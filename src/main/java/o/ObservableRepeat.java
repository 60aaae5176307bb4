/*
 * Resubscribes to an upstream source each time it completes until a set number of runs is reached,
 * forwarding every item and any error downstream. subscribeActual gives the downstream one
 * SequentialDisposable and starts a RepeatObserver. That observer swaps each new upstream
 * subscription into the disposable, counts down its remaining repeats in onComplete, and drains
 * resubscriptions through an AtomicInteger loop so synchronous completions don't recurse.
 */
package o;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicInteger;

public final class ObservableRepeat<T> extends AbstractObservableWithUpstream<T, T> {
    private long count;

    public ObservableRepeat(Observable<T> source, long count) {
        super(source);
        // A count of Long.MAX_VALUE makes the source repeat indefinitely.
        this.count = count;
    }

    @Override
    public final void subscribeActual(Observer<? super T> downstream) {
        SequentialDisposable sd = new SequentialDisposable();
        downstream.onSubscribe(sd);
        long numberOfTimes = this.count;
        // The first subscription is itself one run, so a count of 3 gives 2 repeats: completions
        // see remaining 2, then 1, then 0, and the third completion ends downstream.
        long repeatCount = numberOfTimes != Long.MAX_VALUE ? numberOfTimes - 1 : Long.MAX_VALUE;
        new RepeatObserver<>(downstream, repeatCount, sd, this.source).subscribeNext();
    }

    static final class RepeatObserver<T> extends AtomicInteger implements Observer<T> {
        private static final long serialVersionUID = -7098360935104053232L;
        final Observer<? super T> downstream;
        final SequentialDisposable sd;
        final ObservableSource<? extends T> source;
        long remaining;

        RepeatObserver(Observer<? super T> actual, long count, SequentialDisposable sd, ObservableSource<? extends T> source) {
            this.downstream = actual;
            this.sd = sd;
            this.source = source;
            this.remaining = count;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            this.sd.replace(d);
        }

        @Override
        public final void onNext(T value) {
            this.downstream.onNext(value);
        }

        @Override
        public final void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public final void onComplete() {
            long r = this.remaining;
            if (r != Long.MAX_VALUE) {
                this.remaining = r - 1;
            }
            if (r != 0) {
                subscribeNext();
            } else {
                this.downstream.onComplete();
            }
        }

        final void subscribeNext() {
            // Only the caller that moves the counter up from 0 runs the loop; a completion that
            // arrives during source.subscribe only increments it, and the loop resubscribes once
            // for each such miss.
            if (getAndIncrement() == 0) {
                int missed = 1;
                do {
                    if (!this.sd.isDisposed()) {
                        this.source.subscribe(this);
                        missed = addAndGet(-missed);
                    } else {
                        return;
                    }
                } while (missed != 0);
            }
        }
    }
}
