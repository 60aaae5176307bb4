/*
 * Presents an android.media.Image through the CameraX ImageProxy interface. Each plane is wrapped
 * once at construction, and the ImageInfo is built then as well. Every other accessor, including
 * setCropRect and close, forwards to the Image, so crop changes show up in getCropRect.
 */
package o;

import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.ImmutableImageInfo;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Adapts an android.media.Image to ImageProxy. Every call except getPlanes and getFrameInfo reads
 * the Image directly.
 */
final class ImageWrapper implements ImageProxy {

    private final Image image;
    private final PlaneWrapper[] planes;
    private final ImageInfo imageInfo;

    ImageWrapper(Image i) {
        super();
        this.image = i;
        Image.Plane[] planes = i.getPlanes();
        int index = 0;
        // A null plane array leaves an empty wrapper array (index is still 0), so getPlanes never
        // returns null.
        if (planes != null) {
            this.planes = new ImageWrapper.PlaneWrapper[planes.length];
            while (index < planes.length) {
                this.planes[index] = new ImageWrapper.PlaneWrapper(planes[index]);
                index++;
            }
        } else {
            this.planes = new ImageWrapper.PlaneWrapper[index];
        }
        // The info is fixed at construction: an empty tag bundle, the image timestamp at that
        // moment, rotation 0 and a new Matrix.
        this.imageInfo = ImmutableImageInfo.create(TagBundle.emptyBundle(), this.image.getTimestamp(), 0, new Matrix(), 0);
    }

    @Override
    public Rect getCropRect() {
        return this.image.getCropRect();
    }

    @Override
    public ImageInfo getImageInfo() {
        return this.imageInfo;
    }

    @Override
    public int getWidth() {
        return this.image.getWidth();
    }

    @Override
    public void close() {
        // Closes the underlying Image; the cached plane wrappers still point at its planes.
        this.image.close();
    }

    @Override
    public Image getImage() {
        return this.image;
    }

    @Override
    public int getHeight() {
        return this.image.getHeight();
    }

    @Override
    public ImageProxy.PlaneProxy[] getPlanes() {
        // Returns the internal array itself, so a caller that writes into it changes what later
        // calls see.
        return this.planes;
    }

    @Override
    public void setCropRect(Rect rect) {
        this.image.setCropRect(rect);
    }

    @Override
    public int getFormat() {
        return this.image.getFormat();
    }

    static final class PlaneWrapper implements ImageProxy.PlaneProxy {

        private final Image.Plane plane;

        PlaneWrapper(Image.Plane p) {
            super();
            this.plane = p;
        }

        @Override
        public int getPixelStride() {
            return this.plane.getPixelStride();
        }

        @Override
        public ByteBuffer getBuffer() {
            return this.plane.getBuffer();
        }

        @Override
        public int getRowStride() {
            return this.plane.getRowStride();
        }
    }
}
