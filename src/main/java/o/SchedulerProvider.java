/*
 * RxJava 3's Schedulers.io() under the name the IT2 callback manager asks for the scheduler its
 * transformations run on.
 */
package o;

import io.reactivex.rxjava3.schedulers.Schedulers;

public final class SchedulerProvider {
    private SchedulerProvider() {
    }

    public static ClientLibraryUtils scheduler() {
        return ClientLibraryUtils.wrap(Schedulers.io());
    }
}
