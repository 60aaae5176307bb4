/*
 * A callback for a stream: items arrive through onNext, and the stream ends through onError or
 * onComplete.
 */
package o;

public interface Base64Utils<T> {
    void onComplete();

    void onError(Throwable th);

    void onNext(T t);
}
