package o;

/**
 * Sink-based function that returns a value or error
 *
 * @param <T> Object type
 */
@FunctionalInterface public interface SingleSource<T> {

	/**
	 * Based on subscriber, returns value or error
	 *
	 * @param subscriber Subscriber
	 * @throws Exception Error
	 */
	void subscribe(DisposableEmitter<T> subscriber)
			throws Exception;
}
