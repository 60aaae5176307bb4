/*
 * Filters a list of sizes against a fixed Size by handing both to SizeUtils.filterSizes through
 * the ReaderException callback, and defines a small object pool interface with an array-backed
 * implementation.
 */
package app;

import android.util.Size;

import androidx.camera.core.ImageSaver;

import java.util.List;

public final class SizeFilter implements ImageSaver.RemoteActionCompatParcelizer {
    public final Size size;

    public SizeFilter(Size size) {
        this.size = size;
    }

    @Override // androidx.camera.core.ImageSaver.RemoteActionCompatParcelizer
    public final List ReaderException(List list) {
        return SizeUtils.filterSizes(this.size, list);
    }

    interface Pool<T> {
        T acquire();

        boolean release(T item);

        void releaseAll(T[] items, int count);
    }

    // Fixed-capacity pool backed by an array used as a stack.
    static final class SimplePool<T> implements Pool<T> {
        /**
         * The capacity is 256; count is both the number of stored items and the index of the next
         * free slot.
         */
        private final Object[] pool = new Object[256];
        private int count;

        @Override // app.SizeFilter.Pool
        public final T acquire() {
            int current = this.count;
            if (current <= 0) {
                return null;
            }
            int last = current - 1;
            Object[] items = this.pool;
            Object item = items[last];
            // The slot is cleared so the pool keeps no reference to an item it has handed out; an
            // empty pool returns null instead.
            items[last] = null;
            this.count = last;
            return (T) item;
        }

        @Override // app.SizeFilter.Pool
        public final boolean release(T item) {
            int current = this.count;
            Object[] items = this.pool;
            // When all 256 slots are full the item is not stored and false is returned; no
            // duplicate check is made, so the same item released twice is stored twice.
            if (current >= items.length) {
                return false;
            }
            items[current] = item;
            this.count = current + 1;
            return true;
        }

        @Override // app.SizeFilter.Pool
        public final void releaseAll(T[] items, int count) {
            // count is clamped to the array length, and items beyond the free capacity are dropped
            // silently: 10 items released into a pool already holding 250 store only the first 6.
            if (count > items.length) {
                count = items.length;
            }
            for (int index = 0; index < count; index++) {
                T item = items[index];
                int current = this.count;
                Object[] stored = this.pool;
                if (current < stored.length) {
                    stored[current] = item;
                    this.count = current + 1;
                }
            }
        }
    }
}
