/*
 * RxJava 3's Schedulers under the name the integration managers ask for the io scheduler by.
 */
package runtime;

public final class Schedulers {
    private Schedulers() {
    }

    public static Scheduler io() {
        return Scheduler.of(io.reactivex.rxjava3.schedulers.Schedulers.io());
    }
}
