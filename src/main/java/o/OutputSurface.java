/*
 * Wraps an Android Surface with two volatile image counters, current starting at 0 and maximum
 * starting at 100, and defines a checked exception for output-surface failures.
 */
package o;

import android.view.Surface;

public class OutputSurface {
    public volatile int currentImages = 0;
    public volatile int maxImages = 100;
    public final Surface surface;

    public static final class OutputSurfaceException extends Exception {
        public OutputSurfaceException(String detailMessage) {
            super(detailMessage);
        }

        public OutputSurfaceException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    public OutputSurface(Surface surface) {
        this.surface = surface;
    }
}
