/*
 * Decodes an image Uri at a reduced size, turns it upright by its EXIF orientation, cuts out a
 * crop window, resizes it and writes it back to a Uri. cropBitmap drives the main path:
 * decodeSampledBitmap picks a power-of-two sample size, the full-size points are divided by that
 * size, the private rotate turns the pixels upright, and cropBitmapObject takes the bounding box
 * of the points, clamps it to the picture, fits it to the aspect ratio and applies the flips.
 * resizeBitmap and writeBitmapToUri are separate last steps, and callers use identity checks
 * because rotate returns its input when there is nothing to do.
 */
package app;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.solsafen.xippos.modules.profile_pic.CropImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap work of the profile-photo crop tasks: decoding an image Uri at a reduced size, turning it
 * upright by its EXIF orientation, cutting out the crop window, resizing and saving.
 */
final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Keeps the sample size next to the pixels, so callers can map full-size coordinates into the
     * decoded bitmap by dividing by it.
     */
    static final class SampledBitmap {
        final Bitmap bitmap;
        final int sampleSize;

        SampledBitmap(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
        }
    }

    /**
     * The degrees here are those already applied to bitmap; they are 0 when the image has no
     * orientation tag or it could not be read.
     */
    static final class RotatedBitmap {
        final Bitmap bitmap;
        final int degrees;

        RotatedBitmap(Bitmap bitmap, int degrees) {
            this.bitmap = bitmap;
            this.degrees = degrees;
        }
    }

    /** Decodes uri with the largest power-of-two sample size that keeps it at least reqWidth x reqHeight. */
    static SampledBitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass reads only the dimensions and allocates no pixels, which is all the
        // sample-size loop needs.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        if (bounds.outWidth > 0 && bounds.outHeight > 0 && reqWidth > 0 && reqHeight > 0) {
            // The sample doubles while the halved size still covers the request: 4000x3000 asked
            // at 1000x750 goes 1, 2, 4 and stops before 8 (500 < 1000), giving 1000x750. Unknown
            // bounds or a non-positive request keep sample 1.
            while (bounds.outWidth / (sample * 2) >= reqWidth && bounds.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        // The stream is opened a second time because the bounds pass has already read through the
        // first one.
        try (InputStream in = resolver.openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Failed to decode image: " + uri);
        }
        return new SampledBitmap(bitmap, sample);
    }

    /** Turns bitmap upright by the EXIF orientation of the image at uri (0 when it has none). */
    static RotatedBitmap rotateBitmap(Bitmap bitmap, Context context, Uri uri) {
        int degrees = 0;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in != null) {
                // Only the three plain rotations map to degrees; every other tag value, including
                // mirrored orientations, leaves 0. Any failure while reading it also falls back to
                // 0 rather than throwing.
                int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    degrees = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    degrees = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    degrees = 270;
                }
            }
        } catch (IOException | RuntimeException e) {
            degrees = 0;
        }
        return new RotatedBitmap(rotate(bitmap, degrees, false, false), degrees);
    }

    /** Decodes uri (whose full size is orgWidth x orgHeight) and cuts out the window points give in full-size pixels. */
    static SampledBitmap cropBitmap(Context context, Uri uri, float[] points, int degrees, int orgWidth, int orgHeight,
                                    boolean fixAspectRatio, int aspectRatioX, int aspectRatioY, int reqWidth, int reqHeight,
                                    boolean flipHorizontally, boolean flipVertically) throws IOException {
        // A non-positive request falls back to the full size, and that keeps the sample at 1,
        // since half of the image can never reach its whole size.
        SampledBitmap decoded = decodeSampledBitmap(context, uri, reqWidth > 0 ? reqWidth : orgWidth, reqHeight > 0 ? reqHeight : orgHeight);
        float[] scaled = new float[points.length];
        for (int i = 0; i < points.length; i++) {
            // The points are in full-size pixels, so they are divided into decoded pixels: with
            // sample 4, x = 800 becomes 200.
            scaled[i] = points[i] / decoded.sampleSize;
        }
        Bitmap upright = rotate(decoded.bitmap, degrees, false, false);
        // The rotation is already done on the line above, so 0 is passed here to keep the pixels
        // from being turned twice.
        SampledBitmap cropped = cropBitmapObject(upright, scaled, 0, fixAspectRatio, aspectRatioX, aspectRatioY, flipHorizontally, flipVertically);
        // The decode's sample size is returned so the caller knows the crop is in reduced pixels
        // and not at full size.
        return new SampledBitmap(cropped.bitmap, decoded.sampleSize);
    }

    /** Cuts the window points give (x, y pairs) out of bitmap, turned by degrees and flipped as asked. */
    static SampledBitmap cropBitmapObject(Bitmap bitmap, float[] points, int degrees, boolean fixAspectRatio,
                                          int aspectRatioX, int aspectRatioY, boolean flipHorizontally, boolean flipVertically) {
        Bitmap source = rotate(bitmap, degrees, false, false);
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        // The bounding box of all x, y pairs; a trailing unpaired value is skipped.
        for (int i = 0; i + 1 < points.length; i += 2) {
            left = Math.min(left, points[i]);
            right = Math.max(right, points[i]);
            top = Math.min(top, points[i + 1]);
            bottom = Math.max(bottom, points[i + 1]);
        }
        // The clamps keep the window inside the source and at least 1x1, so createBitmap gets
        // valid bounds: on a 500-wide source, left -10 becomes x 0 and right 600 becomes width
        // 500.
        int x = clamp(Math.round(left), 0, source.getWidth() - 1);
        int y = clamp(Math.round(top), 0, source.getHeight() - 1);
        int width = clamp(Math.round(right) - x, 1, source.getWidth() - x);
        int height = clamp(Math.round(bottom) - y, 1, source.getHeight() - y);
        // Only one side shrinks and the top-left corner stays. For 1:1, a 300x200 box gives
        // byWidth 300 > 200, so width becomes 200. For 4:3, a 300x300 box gives byWidth 225, so
        // height becomes 225.
        if (fixAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
            int byWidth = width * aspectRatioY / aspectRatioX;
            if (byWidth <= height) {
                height = Math.max(1, byWidth);
            } else {
                width = Math.max(1, height * aspectRatioX / aspectRatioY);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, x, y, width, height);
        // A window over the whole picture gives the shown bitmap itself, which the task recycles after saving.
        if (cropped == bitmap) {
            cropped = bitmap.copy(bitmap.getConfig(), false);
        }
        // The flips go last, through rotate at 0 degrees. The sample size is 1 because this method
        // does not decode; it works on the pixels it is given.
        return new SampledBitmap(rotate(cropped, 0, flipHorizontally, flipVertically), 1);
    }

    /** Scales bitmap to fit within reqWidth x reqHeight (RESIZE_INSIDE only shrinks), or to exactly that size (RESIZE_EXACT). */
    static Bitmap resizeBitmap(Bitmap bitmap, int reqWidth, int reqHeight, CropImageView.RequestSizeOptions options) {
        // These inputs return the same instance unscaled: null, a non-positive size, null options,
        // NONE and SAMPLING.
        if (bitmap == null || reqWidth <= 0 || reqHeight <= 0 || options == null
                || options == CropImageView.RequestSizeOptions.NONE || options == CropImageView.RequestSizeOptions.SAMPLING) {
            return bitmap;
        }
        if (options == CropImageView.RequestSizeOptions.RESIZE_EXACT) {
            // RESIZE_EXACT stretches to the requested size and does not keep the aspect ratio.
            return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        }
        // The smaller ratio lets both sides fit: 2000x1000 into 500x500 gives min(0.25, 0.5) =
        // 0.25, so 500x250. Options other than RESIZE_INSIDE also scale up when the ratio is at
        // least 1.
        float scale = Math.min(reqWidth / (float) bitmap.getWidth(), reqHeight / (float) bitmap.getHeight());
        if (scale >= 1f && options == CropImageView.RequestSizeOptions.RESIZE_INSIDE) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    static void writeBitmapToUri(Context context, Bitmap bitmap, Uri uri, Bitmap.CompressFormat format, int quality) throws FileNotFoundException {
        OutputStream out = context.getContentResolver().openOutputStream(uri);
        // openOutputStream can yield null, and that is reported as a missing file instead of a
        // null dereference.
        if (out == null) {
            throw new FileNotFoundException("Cannot write to " + uri);
        }
        try {
            bitmap.compress(format, quality, out);
        } finally {
            try {
                // A failure while closing is ignored, because compress has already run by then.
                out.close();
            } catch (IOException ignored) {
                // nothing more to write
            }
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees, boolean flipHorizontally, boolean flipVertically) {
        // Nothing to turn or flip returns the very same instance, which the identity check in
        // cropBitmapObject depends on.
        if (degrees % 360 == 0 && !flipHorizontally && !flipVertically) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        // postScale applies the flip after the rotation, in the turned frame; createBitmap with
        // filtering then produces a new bitmap sized to fit the turn.
        matrix.postScale(flipHorizontally ? -1 : 1, flipVertically ? -1 : 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
