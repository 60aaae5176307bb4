package o;

import io.reactivex.rxjava3.core.CompletableEmitter;

/**
 * Lets a source be started by handing it a CompletableEmitter to receive output.
 */
@FunctionalInterface
public interface Subscribable {

	/**
	 * Subscribe to source
	 *
	 * @param subscriber CompletableEmitter instance
	 */
	void subscribe(CompletableEmitter subscriber);
}
