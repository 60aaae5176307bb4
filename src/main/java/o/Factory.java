/*
 * A generated factory of T (get()): Dagger's Factory under the name the IT2 database and metric
 * factories implement.
 */
package o;

public interface Factory<T> extends WakeLockTracker<T> {
}
