/*
 * A scheduler of work (RxJava 3's Scheduler) under the name the SDKs type the schedulers they
 * subscribe and observe on. wrap takes in any RxJava scheduler.
 */
package o;

import io.reactivex.rxjava3.core.Scheduler;

public abstract class ClientLibraryUtils extends Scheduler {

    /** The scheduler as a ClientLibraryUtils (the same object when it already is one). */
    public static ClientLibraryUtils wrap(Scheduler scheduler) {
        if (scheduler instanceof ClientLibraryUtils) {
            return (ClientLibraryUtils) scheduler;
        }
        java.util.Objects.requireNonNull(scheduler, "scheduler is null");
        return new ClientLibraryUtils() {
            @Override
            public Worker createWorker() {
                return scheduler.createWorker();
            }
        };
    }
}
