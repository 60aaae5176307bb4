/*
 * Declares one accessor through which an implementation exposes its TaskTarget.
 */
package o;

public interface TaskExecutors {
    TaskTarget getTarget();
}
