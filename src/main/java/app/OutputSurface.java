/*
 * Closeable output surface with a size, a format and a matrix-update hook. getSurface takes an
 * executor and a listener for Events, and each Event carries a code and the surface it concerns.
 */
package app;

import androidx.core.util.Consumer;
import android.util.Size;
import android.view.Surface;

import java.io.Closeable;
import java.util.concurrent.Executor;

public interface OutputSurface extends Closeable {
    void updateMatrix(float[] inputMatrix, float[] outputMatrix);

    @Override
    void close();

    Size getSize();

    Surface getSurface(Executor executor, Consumer<Event> listener);

    public abstract class Event {
        /**
         * The package-private constructor limits Event subclasses to this package.
         */
        Event() {
        }

        public abstract int getCode();

        public abstract OutputSurface getOutput();
    }

    // 34 is ImageFormat.PRIVATE.
    default int getFormat() {
        return 34;
    }
}
