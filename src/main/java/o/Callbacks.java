/*
 * Declares a generic interface that holds a nested listener with a single completion callback.
 */
package o;

public interface Callbacks<T> {
    public interface Listener<T> {
        void onComplete();
    }
}
