/*
 * Carries everything one image analysis step needs. When attachCompleter is called, it runs a
 * CustomAttribute built from those fields and the completer on the given executor. SimplePool is a
 * fixed-size stack for reusing instances.
 */
package o;

import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.constraintlayout.core.motion.CustomAttribute;

import java.util.concurrent.Executor;

public final class animateChange implements getChildClosestToEnd.values {
    public final setContentHeight.RemoteActionCompatParcelizer callbackFactory;
    public final Executor executor;
    public final Matrix matrix;
    public final Rect rect;
    public final setHideOnContentScrollEnabled size;
    public final setHideOnContentScrollEnabled start;
    public final setVisibility visibility;

    public animateChange(setVisibility visibility, Executor executor, setHideOnContentScrollEnabled size, Matrix matrix, setHideOnContentScrollEnabled start, Rect rect, setContentHeight.RemoteActionCompatParcelizer callbackFactory) {
        this.visibility = visibility;
        this.executor = executor;
        this.size = size;
        this.matrix = matrix;
        this.start = start;
        this.rect = rect;
        this.callbackFactory = callbackFactory;
    }

    public final Object attachCompleter(getChildClosestToEnd.valueOf completer) {
        this.executor.execute(new CustomAttribute(this.visibility, this.size, this.matrix, this.start, this.rect, this.callbackFactory, completer));
        // Returns before the queued task runs; the returned string is a fixed label.
        return "analyzeImage";
    }

    interface Pool<T> {
        boolean release(T instance);

        void releaseAll(T[] elements, int count);

        T acquire();
    }

    // Fixed-capacity stack of reusable instances.
    static final class SimplePool<T> implements Pool<T> {
        /**
         * Holds at most 256 instances; poolSize counts the filled slots from index 0.
         */
        private final Object[] pool = new Object[256];
        private int poolSize;

        @Override
        public final T acquire() {
            int i = this.poolSize;
            if (i > 0) {
                int i2 = i - 1;
                Object[] array = this.pool;
                T instance = (T) array[i2];
                // The slot is cleared so the pool keeps no reference to an instance it has handed
                // out. acquire returns null when the pool is empty.
                array[i2] = null;
                this.poolSize = i2;
                return instance;
            }
            return null;
        }

        @Override
        public final boolean release(T instance) {
            int i = this.poolSize;
            Object[] array = this.pool;
            // A full pool rejects the instance and returns false. It does not check whether the
            // instance is already held, so a second release takes a second slot.
            if (i < array.length) {
                array[i] = instance;
                this.poolSize = i + 1;
                return true;
            }
            return false;
        }

        @Override
        public final void releaseAll(T[] instances, int i) {
            // The count is clamped to the array length. Entries past the pool's capacity are
            // dropped without notice: releasing 10 into a pool holding 250 keeps the first 6.
            if (i > instances.length) {
                i = instances.length;
            }
            for (int i2 = 0; i2 < i; i2++) {
                T instance = instances[i2];
                int i3 = this.poolSize;
                Object[] array = this.pool;
                if (i3 < array.length) {
                    array[i3] = instance;
                    this.poolSize = i3 + 1;
                }
            }
        }
    }
}
