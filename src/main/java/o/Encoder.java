/*
 * Generic contract for writing a value into a context, which may fail with IOException.
 */
package o;

import java.io.IOException;

public interface Encoder<TValue, TContext> {
    void encode(final TValue p0, final TContext p1) throws IOException;
}
