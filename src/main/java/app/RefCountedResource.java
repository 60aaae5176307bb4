/*
 * Closeable whose close() lowers a reference count under the object's monitor and notifies the
 * owner when the count reaches zero.
 */
package app;

import java.io.Closeable;

public class RefCountedResource implements Closeable {
    public int index;
    public int offset;
    public int length;
    public int refCount;
    public ReleaseHandler owner;

    @Override
    public void close() {
        synchronized (this) {
            int i = this.refCount - 1;
            this.refCount = i;
            // Only the close that brings the count to exactly 0 calls onReleased; starting from 2,
            // that is the second close.
            if (i == 0) {
                this.owner.onReleased();
            }
        }
    }
}
