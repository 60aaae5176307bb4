/*
 * Adds one abstract ReaderException method taking a DeviceProperties observer.
 */
package o;

public abstract class listIterator<T> extends decodeUrlSafe<T> {
    public abstract void ReaderException(DeviceProperties<? super io.reactivex.rxjava3.disposables.Disposable> observer);
}
