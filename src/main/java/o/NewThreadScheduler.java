/*
 * Runs each RxJava worker on threads from one shared factory whose thread priority comes from a
 * system property.
 */
package o;

import io.reactivex.rxjava3.internal.schedulers.NewThreadWorker;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.schedulers.RxThreadFactory;

import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends Scheduler {
    /**
     * Priority defaults to 5 and is clamped to 1..10, so a setting of 42 gives 10 and 0 gives 1.
     */
    private static final RxThreadFactory HWType = new RxThreadFactory("RxNewThreadScheduler", Math.max(1, Math.min(10, Integer.getInteger("rx3.newthread-priority", 5).intValue())));
    private ThreadFactory threadFactory;

    public NewThreadScheduler() {
        this(HWType);
    }

    private NewThreadScheduler(ThreadFactory factory) {
        this.threadFactory = factory;
    }

    @Override
    public final Scheduler.Worker createWorker() {
        // Each call builds a separate worker over the same factory.
        return new NewThreadWorker(this.threadFactory);
    }
}
