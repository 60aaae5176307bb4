/*
 * Read-only view of one camera image frame: size, format, crop rectangle, metadata and per-plane
 * pixel buffers, all released through close.
 */
package o;

import androidx.camera.core.ImageInfo;
import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;

public interface ImageFrameProxy extends AutoCloseable {

    public interface Plane {
        int getRowStride();

        ByteBuffer getBuffer();

        int getPixelStride();
    }

    /**
     * Declared without a throws clause, so callers, including try-with-resources, need not catch
     * Exception.
     */
    @Override
    void close();

    Rect cropRect();

    int format();

    int getHeight();

    int getWidth();

    Image image();

    ImageInfo getImageInfo();

    Plane[] planes();

    void setCropRect(Rect rect);
}
