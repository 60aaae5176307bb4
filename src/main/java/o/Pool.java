/*
 * Declares a pool type whose listener is handed each evicted item.
 */
package o;

public interface Pool<T> {
    public interface Listener<T> {
        void onEvicted(T item);
    }
}
