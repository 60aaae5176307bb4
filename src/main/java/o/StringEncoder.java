/*
 * Singleton encoder that casts its arguments to a String and a getMaxRetries and passes both to
 * getMaxRetryInterval.access$3800, letting any IOException propagate.
 */
package o;

import java.io.IOException;

final class StringEncoder implements getRanges {
    private static final StringEncoder INSTANCE = new StringEncoder();

    private StringEncoder() {
    }

    public static getRanges instance() {
        return INSTANCE;
    }

    public final void encode(Object obj, Object obj2) throws IOException {
        getMaxRetryInterval.access$3800((String) obj, (getMaxRetries) obj2);
    }
}
