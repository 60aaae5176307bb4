/*
 * Describes an image and its metadata (format, Exif data, transform, options, crop rectangle,
 * flags and size) through abstract getters. Its two factories wrap either a Bitmap or a
 * CameraImage in an ImageSourceImpl.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

public abstract class ImageSource<T> {
    public abstract int getFormat();

    public abstract ExifData getExif();

    public abstract Matrix getTransform();

    public abstract ImageOptions getOptions();

    public abstract Rect getCropRect();

    public abstract T getData();

    public abstract int getFlags();

    public abstract android.util.Size getSize();

    /**
     * The size is read from the bitmap's own width and height, so callers pass no size. The format
     * is fixed rather than taken from the bitmap.
     */
    public static ImageSource<Bitmap> fromBitmap(Bitmap bitmap, ExifData exif,
                                          Rect rect,
                                          int flags,
                                          Matrix matrix,
                                          ImageOptions options) {
        // 42: ImageFormat.FLEX_RGBA_8888
        return new ImageSourceImpl<>(bitmap, exif, 42, new android.util.Size(bitmap.getWidth(), bitmap.getHeight()), rect, flags, matrix, options);
    }

    public static ImageSource<CameraImage> fromEnabled(CameraImage image, ExifData exif, android.util.Size size, Rect rect, int flags, Matrix matrix, ImageOptions options) {
        // 256: ImageFormat.JPEG
        if (image.getFormat() == 256 && exif == null) {
            throw new NullPointerException("JPEG image must have Exif.");
        }
        return new ImageSourceImpl<>(image, exif, image.getFormat(), size, rect, flags, matrix, options);
    }
}
