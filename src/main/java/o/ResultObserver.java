/*
 * Callback contract taking a subscription handle, a typed success value, or an error.
 */
package o;

public interface ResultObserver<T> {

	void onSubscribe(Subscription subscription);

	void onSuccess(T value);

	void onError(Throwable error);
}
