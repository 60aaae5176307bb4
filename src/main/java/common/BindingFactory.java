/*
 * A generated factory of T (get()), under the name some of the SDKs' factories implement: Dagger's
 * Factory, through o.WakeLockTracker.
 */
package common;

public interface BindingFactory<T> extends o.WakeLockTracker<T> {
}
