/*
 * A generated factory of T (get()) under the name some of the SDKs' factories implement: Dagger's
 * Factory (through o.WakeLockTracker).
 */
package shared;

public interface InstanceFactory<T> extends o.WakeLockTracker<T> {
}
