/*
 * Declares two operations: request, taking a long count, and cancel.
 */
package o;

public interface Subscription {
    void request(long n);

    void cancel();
}
