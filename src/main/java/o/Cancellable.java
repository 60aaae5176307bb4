/*
 * Contract with a single method that cancels something.
 */
package o;

public interface Cancellable {
    void cancel();
}
