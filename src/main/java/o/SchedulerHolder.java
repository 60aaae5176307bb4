/*
 * RxJava 3's Schedulers.io() under the name the similarity-search index operations ask for the
 * scheduler their file work runs on.
 */
package o;

import io.reactivex.rxjava3.schedulers.Schedulers;

public final class SchedulerHolder {
    private SchedulerHolder() {
    }

    public static ClientLibraryUtils defaultScheduler() {
        return ClientLibraryUtils.wrap(Schedulers.io());
    }
}
