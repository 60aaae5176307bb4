/*
 * A scheduler of work (RxJava 3's Scheduler) under the name the integration managers use: the same
 * as o.ClientLibraryUtils.
 */
package runtime;

public abstract class Scheduler extends o.ClientLibraryUtils {

    static Scheduler of(io.reactivex.rxjava3.core.Scheduler scheduler) {
        return new Scheduler() {
            @Override
            public Worker createWorker() {
                return scheduler.createWorker();
            }
        };
    }
}
