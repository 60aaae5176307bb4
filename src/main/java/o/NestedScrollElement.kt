/*
 * Declares a contract for checking values, subscribing named factories through cancellable
 * subscriptions, looking up keys and taking snapshots.
 */
package o

public interface NestedScrollElement {

    public fun accepts(value: Any?): Boolean

    public fun subscribe(name: String, factory: Function0<Any?>): Subscription

    public fun lookup(key: String): Any?

    public fun snapshot(): Map<String, List<Any?>>

    public interface Subscription {

        public fun cancel()
    }
}
