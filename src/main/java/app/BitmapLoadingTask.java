/*
 * Decodes an image from a Uri on a background thread, downsampled toward a size derived from the
 * screen, then passes it through BitmapUtils.rotateBitmap and hands the result to the
 * CropImageView on the main thread. The constructor fixes the target size and holds the view only
 * weakly. doInBackground delegates to loadImage, which returns a Result or null. onPostExecute
 * then detaches the task from the view, installs the bitmap unless an error occurred, and tells
 * the listener, or recycles the bitmap when nobody can take it.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.solsafen.xippos.modules.profile_pic.CropImageView;

import java.lang.ref.WeakReference;

public final class BitmapLoadingTask extends AsyncTask {

    private final WeakReference<CropImageView> viewRef;

    private final Context context;

    public final Uri uri;

    private final int reqWidth;

    private final int reqHeight;

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.loadImage();
    }

    @Override
    protected final void onPostExecute(Object o) {
        // loadImage only ever returns a Result or null, so this cast cannot fail.
        Result result = (Result) o;
        if (result != null) {
            // If the task was cancelled or the view was collected, control falls through to the
            // recycle step below.
            if (!isCancelled()) {
                CropImageView cropImageView = viewRef.get();
                if (cropImageView != null) {
                    cropImageView.loadTask = null;
                    cropImageView.updateProgressBar();

                    // On error the view's current bitmap is left as is, but the listener below
                    // still receives the error.
                    if (result.error == null) {
                        // The rotation is stored on the view before setBitmap is called with the
                        // same value and an offset of 0.
                        cropImageView.initialDegreesRotated = result.rotation;
                        cropImageView.setBitmap(result.bitmap, 0, result.uri, result.sampleSize, result.rotation);
                    }

                    CropImageView.OnSetImageUriCompleteListener listener = cropImageView.onSetImageUriCompleteListener;
                    if (listener != null) {
                        listener.onSetImageUriComplete(result.error);
                    }
                    // Returning here skips the recycle, because the bitmap now belongs to the
                    // view.
                    return;
                }
            }
            // The view is gone or the task was cancelled, so the bitmap is not needed
            if (result.bitmap != null) {
                result.bitmap.recycle();
            }
        }
    }

    public BitmapLoadingTask(CropImageView cropImageView, Uri uri) {
        this.uri = uri;
        this.viewRef = new WeakReference(cropImageView);
        Context context = cropImageView.getContext();
        this.context = context;
        DisplayMetrics metrics = cropImageView.getResources().getDisplayMetrics();
        // Only screens with density above 1 are scaled down: density 2.0 and width 1080 give scale
        // 0.5 and a reqWidth of 540. Density 0.75 keeps scale 1.0, so the size stays at full
        // pixels.
        double scale = metrics.density > 1.0F ? 1.0F / metrics.density : 1.0D;

        reqWidth = (int) (scale * (double) metrics.widthPixels);
        reqHeight = (int) (scale * (double) metrics.heightPixels);
    }

    /**
     * Cancellation is checked before the decode and again after it, so a task cancelled during
     * decoding skips the rotation. Either case returns null, and any exception from decoding or
     * rotating becomes an error Result.
     */
    private Result loadImage() {
        try {
            if (!isCancelled()) {
                BitmapUtils.SampledBitmap decodeResult = BitmapUtils.decodeSampledBitmap(context, uri, reqWidth, reqHeight);
                if (!isCancelled()) {
                    BitmapUtils.RotatedBitmap rotateResult = BitmapUtils.rotateBitmap(decodeResult.bitmap, context, uri);

                    return new Result(uri, rotateResult.bitmap, decodeResult.sampleSize, rotateResult.degrees);
                }
            }
        } catch (Exception error) {
            return new Result(uri, error);
        }

        // A null result makes onPostExecute do nothing, not even notify the listener.
        return null;
    }

    public static final class Result {

        /**
         * The Android URI that this result is for.
         */
        public final Uri uri;

        /**
         * The loaded bitmap
         */
        public final Bitmap bitmap;

        /**
         * The sample size used to load the given bitmap
         */
        public final int sampleSize;

        /**
         * The degrees the image was rotated after loading
         */
        public final int rotation;

        /**
         * The error that occurred during async bitmap loading.
         */
        public final Exception error;

        Result(Uri uri, Bitmap bitmap, int sampleSize, int rotation) {
            this.uri = uri;
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
            this.rotation = rotation;
            this.error = null;
        }

        /**
         * Error results carry a sampleSize and rotation of 0 and no bitmap, so the recycle path
         * has nothing to free.
         */
        Result(Uri uri, Exception error) {
            this.uri = uri;
            this.bitmap = null;
            this.sampleSize = 0;
            this.rotation = 0;
            this.error = error;
        }
    }
}
