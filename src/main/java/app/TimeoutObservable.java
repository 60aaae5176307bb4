/*
 * Puts a time limit on an operation. A timeout task is scheduled and the source is subscribed,
 * both sharing one AtomicBoolean, so only the first of timeout, completion or error is acted on.
 * If the timeout wins, the source's handles are cleared. Downstream then gets either a
 * TimeoutException or the fallback's terminal event. The HandleGroup given to downstream holds the
 * timer, source and fallback handles, so disposing it cancels all of them.
 */
package app;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TimeoutObservable extends AsyncOperation {
    private OperationSource source;
    final long timeout;
    final TimeUnit unit;
    private TaskScheduler scheduler;
    final OperationSource fallback;

    public TimeoutObservable(OperationSource source, long timeout , TimeUnit unit, TaskScheduler scheduler, OperationSource fallback ) {
        this.source = source;
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
        this.fallback = fallback;
    }

    @Override
    public final void subscribeActual(OperationObserver observer) {
        HandleGroup serial = new HandleGroup();
        // Downstream receives the group before the timer or source starts, so it can cancel both.
        observer.onSubscribe(serial);
        AtomicBoolean fired = new AtomicBoolean();
        // The timer is scheduled before subscribing, so a source that finishes synchronously
        // disposes the group and cancels the pending timer.
        serial.add(scheduler.scheduleDirect(new TimeoutTask(fired, serial, observer), timeout, unit));
        source.subscribe(new TimeoutObserver(serial, fired, observer));
    }

    final class TimeoutTask implements Runnable {

        final HandleGroup serial;
        private final AtomicBoolean fired;
        final OperationObserver downstream;

        private TimeoutObservable outer = TimeoutObservable.this;

        TimeoutTask(AtomicBoolean fired, HandleGroup serial, OperationObserver downstream) {
            this.fired = fired;
            this.serial = serial;
            this.downstream = downstream;
        }

        @Override
        public final void run() {
            if (fired.compareAndSet(false, true)) {
                // The group is cleared, not disposed, because FallbackObserver.onSubscribe adds
                // the fallback's handle to it afterwards.
                serial.clear();
                if (outer.fallback == null) {
                    downstream.onError(new TimeoutException(TimeoutMessages.describe(outer.timeout, outer.unit)));
                    return;
                }
                outer.fallback.subscribe(new FallbackObserver());
            }
        }

        /**
         * Needs no flag check: the timeout already owns the flag, so the fallback's terminal event
         * is forwarded once the group is disposed.
         */
        final class FallbackObserver implements OperationObserver {
            private TimeoutTask task = TimeoutTask.this;

            @Override
            public final void onSubscribe(TaskHandle d) {
                task.serial.add(d);
            }

            @Override
            public final void onError(Throwable e) {

                task.serial.dispose();
                task.downstream.onError(e);
            }

            @Override
            public final void onComplete() {

                task.serial.dispose();
                task.downstream.onComplete();
            }
        }
    }

    static final class TimeoutObserver implements OperationObserver {

        private final HandleGroup serial;
        private final AtomicBoolean fired;
        private final OperationObserver downstream;

        TimeoutObserver(HandleGroup serial, AtomicBoolean fired, OperationObserver downstream) {
            this.serial = serial;
            this.fired = fired;
            this.downstream = downstream;
        }

        @Override
        public final void onSubscribe(TaskHandle d) {
            serial.add(d);
        }

        @Override
        public final void onError(Throwable t) {
            // An error arriving after the timeout has fired goes to the global error hook instead
            // of downstream.
            if (fired.compareAndSet(false, true)) {
                serial.dispose();
                downstream.onError(t);
            } else {
                ReactivePlugins.Hooks.onError(t);
            }
        }

        @Override
        public final void onComplete() {
            // A completion arriving after the timeout has fired is dropped.
            if (fired.compareAndSet(false, true)) {
                serial.dispose();
                downstream.onComplete();
            }
        }

    }

}
