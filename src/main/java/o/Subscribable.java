package o;

/**
 * Lets a source be started by handing it a Sink to receive output.
 */
@FunctionalInterface
public interface Subscribable {

	/**
	 * Subscribe to source
	 *
	 * @param subscriber Sink instance
	 */
	void subscribe(Sink subscriber);
}
