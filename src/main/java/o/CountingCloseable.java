/*
 * A Closeable that reports a long count and whose close does nothing by default.
 */
package o;

import java.io.Closeable;

public interface CountingCloseable extends Closeable {
    long count();

    @Override
    default void close() {
        // No-op by default.
    }
}
