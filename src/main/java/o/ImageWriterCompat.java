/*
 * Static facade for creating an ImageWriter, dequeuing and queuing images, and closing it, with
 * every call forwarded to generateDefaultLayoutParams.
 */
package o;

import android.media.Image;
import android.media.ImageWriter;
import android.view.Surface;

public final class ImageWriterCompat {
    public static ImageWriter newInstance(Surface surface, int i) {
        return generateDefaultLayoutParams.valueOf(surface, i);
    }

    public static Image dequeueInputImage(ImageWriter imageWriter) {
        return generateDefaultLayoutParams.values(imageWriter);
    }

    public static void queueInputImage(ImageWriter imageWriter, Image image) {
        generateDefaultLayoutParams.RemoteActionCompatParcelizer(imageWriter, image);
    }

    /**
     * This uses the one-argument valueOf overload, unlike the two-argument overload used for
     * creation.
     */
    public static void close(ImageWriter imageWriter) {
        generateDefaultLayoutParams.valueOf(imageWriter);
    }
}
