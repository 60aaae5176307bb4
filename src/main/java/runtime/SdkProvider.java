/*
 * A generated factory of T (get()), as callers in this package name it: the same as
 * o.WakeLockTracker.
 */
package runtime;

public interface SdkProvider<T> extends o.WakeLockTracker<T> {
}
