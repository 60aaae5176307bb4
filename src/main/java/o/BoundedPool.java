package o;

import java.util.ArrayDeque;

/**
 * Items enter at the head and leave at the tail, so take returns the oldest item first.
 */
public class BoundedPool<T> implements Pool<T> {
    private final Object lock;
    private final int maxSize;
    final Pool.Listener<T> listener;

    private final ArrayDeque<T> items;

    public BoundedPool(int size, Pool.Listener<T> listener) {
        lock = new Object();
        // Capacity is fixed at 3; size is not used.
        maxSize = 3;
        items = new ArrayDeque<>(3);
        this.listener = listener;
    }

    // Adds the item; when the pool is full the oldest item is removed and passed to the listener.
    public void release(T t) {
        T evicted = null;
        synchronized (lock) {
            if (items.size() >= maxSize) {
                // Calling take while holding the lock works because Java monitors are reentrant.
                evicted= take();
            }
            items.addFirst(t);
        }
        // The listener runs outside the lock, so a slow listener does not hold up other callers.
        Pool.Listener<T> listener = this.listener;
        if (listener != null && evicted != null) {
            listener.onEvicted(evicted);
        }
    }

    /**
     * ArrayDeque throws NoSuchElementException when the pool is empty.
     */
    public final T take() {
        synchronized (lock) {
            return items.removeLast();
        }
    }

    public final boolean isEmpty() {
        synchronized (lock) {
            return items.isEmpty();
        }
    }
}
