/*
 * RxJava 3's Schedulers under the name the SDKs ask for their schedulers by: valueOf is the
 * computation scheduler (CPU-bound work such as index queries and frame analysis),
 * RemoteActionCompatParcelizer the io scheduler (blocking work).
 */
package o;

import io.reactivex.rxjava3.schedulers.Schedulers;

public final class containsKey {
    private containsKey() {
    }

    /** Schedulers.computation(). */
    public static ClientLibraryUtils valueOf() {
        return ClientLibraryUtils.wrap(Schedulers.computation());
    }

    /** Schedulers.io(). */
    public static ClientLibraryUtils RemoteActionCompatParcelizer() {
        return ClientLibraryUtils.wrap(Schedulers.io());
    }
}
