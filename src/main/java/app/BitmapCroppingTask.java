package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;

import com.solsafen.xippos.modules.profile_pic.CropImageView;

import java.lang.ref.WeakReference;

/**
 * Task that crop and save the bitmap in background thread, uses ref to avoid leaks.
 */
public final class BitmapCroppingTask extends AsyncTask<Void, Void, BitmapCroppingTask.Result> {

    /**
     * Use a WeakReference to ensure the ImageView can be garbage collected
     */
    private final WeakReference<CropImageView> viewRef;

    /**
     * the context of the crop view
     */
    private final Context context;

    /**
     * the original bitmap to crop
     */
    private final Bitmap bitmap;

    /**
     * the optional for source URI to decode the bitmap from instead of using the give bitmap
     */
    private final Uri sourceUri;

    /**
     * The points of the cropping window to crop within the [Bitmap]
     */
    private final float[] cropPoints;

    /**
     * the degrees to rotate the cropped image by
     */
    private final int rotation;

    private final boolean flipHorizontally;

    private final int reqWidth;

    private final int reqHeight;

    private final int offsetX;

    private final int offsetY;

    private final int maxWidth;

    private final int maxHeight;

    private final boolean fixAspectRatio;

    private final boolean exactSize;

    /**
     * The the type of request for the bitmap size to do
     */
    private final CropImageView.RequestSizeOptions requestSizeOptions;

    /**
     * Crops the given bitmap with the given crop points.
     *
     * @param view          The image view used to get reference from
     * @param bitmap        the bitmap to crop
     * @param points        the points of the cropping window
     * @param degreesRotate Degrees to rotate the the cropped image
     * @param fixAspectRatio is the aspect ratio is fixed or the user can resize it
     * @param aspectRatioX   the aspect ratio x size
     * @param aspectRatioY   the aspect ratio y size
     */
    public BitmapCroppingTask(
            CropImageView view,
            Bitmap bitmap,
            float[] points,
            int degreesRotate,
            boolean fixAspectRatio,
            int aspectRatioX,
            int aspectRatioY,
            int reqWidth,
            int reqHeight,
            boolean flipHorizontally,
            boolean flipVertically,
            CropImageView.RequestSizeOptions options,
            Uri saveUri,
            Bitmap.CompressFormat saveCompressFormat,
            int saveCompressQuality) {

        // Only the view is held weakly; the context is held strongly for the background decode and
        // write.
        this.viewRef = new WeakReference<>(view);
        this.context = view.getContext();

        this.bitmap = bitmap;

        this.cropPoints = points;

        this.sourceUri = null;

        this.rotation = degreesRotate;

        this.flipHorizontally = flipHorizontally;

        this.reqWidth = reqWidth;

        this.reqHeight = reqHeight;

        // With a ready bitmap there is no original size, so the offsets stay zero; only the Uri
        // path uses them.
        this.offsetX = 0;

        this.offsetY = 0;

        // maxWidth and maxHeight hold the aspect ratio X and Y, and exactSize holds
        // flipVertically; both paths pass them to BitmapUtils in those positions.
        this.maxWidth = aspectRatioX;

        this.maxHeight = aspectRatioY;

        this.fixAspectRatio = fixAspectRatio;

        this.exactSize = flipVertically;

        this.requestSizeOptions = options;

        this.outputUri = saveUri;

        this.compressFormat = saveCompressFormat;

        this.compressQuality = saveCompressQuality;
    }

    /**
     * Crops the bitmap decoded from the given Uri with the given crop points.
     *
     * @param view          The image view used to get reference from
     * @param imageUri      the original Uri of the Bitmap
     * @param points        the points of the cropping window
     * @param degreesRotate Degrees to rotate the the cropped image
     * @param fixAspectRatio is the aspect ratio is fixed or the user can resize it
     * @param aspectRatioX   the aspect ratio x size
     * @param aspectRatioY   the aspect ratio y size
     */
    public BitmapCroppingTask(
            CropImageView view,
            Uri imageUri,
            float[] points,
            int degreesRotate,
            int orgWidth,
            int orgHeight,
            boolean fixAspectRatio,
            int aspectRatioX,
            int aspectRatioY,
            int reqWidth,
            int reqHeight,
            boolean flipHorizontally,
            boolean flipVertically,
            CropImageView.RequestSizeOptions options,
            Uri saveUri,
            Bitmap.CompressFormat saveCompressFormat,
            int saveCompressQuality) {

        this.viewRef = new WeakReference<>(view);
        this.context = view.getContext();

        this.sourceUri = imageUri;
        this.cropPoints = points;
        this.rotation = degreesRotate;
        this.flipHorizontally = flipHorizontally;

        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;

        // offsetX and offsetY carry the original image width and height into cropBitmap.
        this.offsetX = orgWidth;
        this.offsetY = orgHeight;

        this.maxWidth = aspectRatioX;
        this.maxHeight = aspectRatioY;

        this.fixAspectRatio = fixAspectRatio;
        this.exactSize = flipVertically;

        this.requestSizeOptions = options;

        this.outputUri = saveUri;

        this.compressFormat = saveCompressFormat;
        this.compressQuality = saveCompressQuality;

        // A null bitmap sends doInBackground down the Uri branch; sourceUri wins if both are set,
        // but each constructor sets only one.
        this.bitmap = null;
    }

    /**
     * The Uri to save the cropped image to, if any.
     */
    private final Uri outputUri;

    /**
     * The format to use when saving the cropped image.
     */
    private final Bitmap.CompressFormat compressFormat;

    /**
     * The quality (if applicable) to use when saving the cropped image.
     */
    private final int compressQuality;

    /**
     * Crop the image in background
     */
    @Override
    protected Result doInBackground(Void... params) {
        try {
            // A cancelled task returns null, which onPostExecute ignores.
            if (!isCancelled()) {
                BitmapUtils.SampledBitmap imageResult;

                if (sourceUri != null) {
                    imageResult = BitmapUtils.cropBitmap(context,
                            sourceUri,
                            cropPoints,
                            rotation,
                            offsetX,
                            offsetY,
                            fixAspectRatio,
                            maxWidth,
                            maxHeight,
                            reqWidth,
                            reqHeight,
                            flipHorizontally,
                            exactSize);
                } else if (bitmap != null) {
                    imageResult = BitmapUtils.cropBitmapObject(bitmap,
                            cropPoints,
                            rotation,
                            fixAspectRatio,
                            maxWidth,
                            maxHeight,
                            flipHorizontally,
                            exactSize);
                } else {
                    // With neither source present, this returns an empty result with sample size 1
                    // rather than an error.
                    return new Result((Bitmap) null, 1);
                }

                // Every crop is resized to reqWidth and reqHeight according to requestSizeOptions,
                // whether or not it is saved.
                Bitmap bitmap = BitmapUtils.resizeBitmap(imageResult.bitmap,
                        reqWidth,
                        reqHeight,
                        requestSizeOptions);

                if (outputUri == null) {
                    return new Result(bitmap, imageResult.sampleSize);
                }
                else {
                    // When saving, the bitmap is written and then recycled, so the result carries
                    // only the Uri and never the bitmap.
                    BitmapUtils.writeBitmapToUri(context, bitmap, outputUri, compressFormat, compressQuality);

                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    return new Result(outputUri, imageResult.sampleSize);
                }
            }
            return null;
        } catch (Exception e) {
            // Any failure in decode, crop, resize or write becomes an error result; isUri records
            // whether a save was requested.
            return new Result(e, outputUri != null);
        }
    }

    /**
     * Once complete, notify the crop listener if the view is still around.
     */
    @Override
    protected void onPostExecute(Result result) {
        if (result != null) {
            boolean completeCalled = false;

            if (!isCancelled()) {
                CropImageView cropImageView = viewRef.get();

                if (cropImageView != null) {
                    completeCalled = true;
                    // The task reference is cleared whenever the view is still alive, even if no
                    // listener is set.
                    cropImageView.cropTask = null;
                    cropImageView.updateProgressBar();

                    CropImageView.OnCropImageCompleteListener listener = cropImageView.onCropImageCompleteListener;
                    if (listener != null) {
                        Bitmap bitmap = cropImageView.bitmap;
                        Uri uri = cropImageView.imageUri;
                        Bitmap cropBitmap = result.bitmap;
                        Uri cropUri = result.uri;
                        Exception error = result.error;
                        float[] cropPoints = cropImageView.getCropPoints();
                        Rect wholePoint = cropImageView.getWholeImageRect();
                        Rect imgPoint = cropImageView.getCropRect();
                        int rotation = cropImageView.degreesRotated;
                        int sampleSize = result.sampleSize;

                        // The original bitmap, Uri, crop points, rectangles and rotation are read
                        // from the view at completion, not captured when the task started.
                        CropImageView.CropResult cropResult = new CropImageView.CropResult(bitmap, uri, cropBitmap, cropUri, error, cropPoints, wholePoint, imgPoint, rotation, sampleSize);
                        listener.onCropImageComplete(cropResult);
                    }
                }
            }

            // completeCalled is set whenever the view is alive, even without a listener. So a
            // bitmap is recycled here only when the task was cancelled or the view was collected.
            if (!completeCalled && result.bitmap != null) {
                // fast release of unused bitmap
                result.bitmap.recycle();
            }
        }
    }

    /**
     * The result of the cropping task.
     */
    static final class Result {

        /**
         * The cropped bitmap
         */
        public final Bitmap bitmap;

        /**
         * The saved cropped bitmap uri if has been requested to save to uri
         */
        public final Uri uri;

        /**
         * The error that occurred during async bitmap cropping.
         */
        final Exception error;

        /**
         * is the cropping request was to get a bitmap of result uri
         */
        private boolean isUri;

        /**
         * the sample size used to load the bitmap if the loaded from Android Uri
         */
        final int sampleSize;

        /**
         * Bitmap result, used when no save Uri was given.
         */
        Result(Bitmap bitmap, int sampleSize) {

            this.bitmap = bitmap;
            this.uri = null;
            this.error = null;
            isUri = false;
            this.sampleSize = sampleSize;
        }

        /**
         * Saved result; the bitmap was already recycled after writing.
         */
        Result(Uri uri, int sampleSize) {

            this.bitmap = null;
            this.uri = uri;
            this.error = null;
            isUri = true;
            this.sampleSize = sampleSize;
        }

        /**
         * Error result: no bitmap or Uri, and the sample size is fixed at 1.
         */
        Result(Exception error, boolean isUri) {

            this.bitmap = null;
            this.uri = null;
            this.error = error;
            this.isUri = isUri;
            this.sampleSize = 1;
        }
    }
}
