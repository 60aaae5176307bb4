/*
 * A source that can hand over its observable form directly (RxJava 3's FuseToObservable) under the
 * name the SDKs test for.
 */
package o;

public interface isWearable<T> {
    /** The source's values as an observable source. */
    decodeUrlSafe<T> RemoteActionCompatParcelizer();
}
