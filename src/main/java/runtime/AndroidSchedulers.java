/*
 * RxAndroid's AndroidSchedulers under the name the integration managers ask for the main thread by.
 */
package runtime;

public final class AndroidSchedulers {
    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return Scheduler.of(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }
}
