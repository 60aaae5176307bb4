package com.solsafen.xippos.modules.profile_pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import app.BitmapCroppingTask;
import app.BitmapLoadingTask;

/**
 * The profile-photo crop view: shows the picked image, scaled to fit, with the crop window drawn
 * over it. The window is the largest centred square of the image (the profile photo is square);
 * crop() cuts the image to it off the main thread (app.BitmapCroppingTask) and saves the result to
 * a Uri. Loading an image Uri also runs off the main thread (app.BitmapLoadingTask).
 */
public class CropImageView extends View {

    /** When the crop window's guidelines show. */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    /** The crop window's shape. */
    public enum CropShape {
        RECTANGLE, OVAL
    }

    /** How the cropped image is sized. */
    public enum RequestSizeOptions {
        NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropResult result);
    }

    /** The outcome of a crop: the source image, the cropped image or where it was saved, or the error. */
    public static class CropResult {
        private final Bitmap originalBitmap;
        private final Uri originalUri;
        private final Bitmap bitmap;
        private final Uri uri;
        private final Exception error;
        private final float[] cropPoints;
        private final Rect wholeImageRect;
        private final Rect cropRect;
        private final int rotation;
        private final int sampleSize;

        public CropResult(Bitmap originalBitmap, Uri originalUri, Bitmap bitmap, Uri uri, Exception error,
                          float[] cropPoints, Rect wholeImageRect, Rect cropRect, int rotation, int sampleSize) {
            this.originalBitmap = originalBitmap;
            this.originalUri = originalUri;
            this.bitmap = bitmap;
            this.uri = uri;
            this.error = error;
            this.cropPoints = cropPoints;
            this.wholeImageRect = wholeImageRect;
            this.cropRect = cropRect;
            this.rotation = rotation;
            this.sampleSize = sampleSize;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public Rect getCropRect() {
            return cropRect;
        }

        public int getRotation() {
            return rotation;
        }
    }

    public BitmapCroppingTask cropTask;
    public BitmapLoadingTask loadTask;
    public OnCropImageCompleteListener onCropImageCompleteListener;
    public OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    public Bitmap bitmap;
    public Uri imageUri;
    public int degreesRotated;
    public int initialDegreesRotated;
    private int loadedSampleSize = 1;
    private ProgressBar progressBar;
    private final Paint windowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setColor(Color.WHITE);
        windowPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(Color.argb(119, 0, 0, 0));
    }

    /** The progress bar shown while an image loads or is cropped. */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        updateProgressBar();
    }

    public void updateProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(loadTask != null || cropTask != null ? VISIBLE : INVISIBLE);
        }
    }

    /** Loads the image at uri off the main thread; the listener hears when it is shown. */
    public void setImageUriAsync(Uri uri) {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new BitmapLoadingTask(this, uri);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        updateProgressBar();
    }

    /** Shows bitmap (decoded from imageUri with the given sample size and rotation). */
    public void setBitmap(Bitmap bitmap, int imageResource, Uri imageUri, int loadSampleSize, int degreesRotated) {
        this.bitmap = bitmap;
        this.imageUri = imageUri;
        this.loadedSampleSize = loadSampleSize;
        this.degreesRotated = degreesRotated;
        invalidate();
    }

    /** The image's bounds, in the image's own pixels. */
    public Rect getWholeImageRect() {
        if (bitmap == null) {
            return null;
        }
        return new Rect(0, 0, bitmap.getWidth() * loadedSampleSize, bitmap.getHeight() * loadedSampleSize);
    }

    /** The crop window in the image's own pixels: its largest centred square. */
    public Rect getCropRect() {
        Rect whole = getWholeImageRect();
        if (whole == null) {
            return null;
        }
        int side = Math.min(whole.width(), whole.height());
        int left = (whole.width() - side) / 2;
        int top = (whole.height() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** The crop window's corners (x, y pairs clockwise from top left) in the loaded bitmap's pixels. */
    public float[] getCropPoints() {
        if (bitmap == null) {
            return new float[8];
        }
        float side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float left = (bitmap.getWidth() - side) / 2f;
        float top = (bitmap.getHeight() - side) / 2f;
        return new float[]{left, top, left + side, top, left + side, top + side, left, top + side};
    }

    /** Crops to the window off the main thread and saves the result, sized reqWidth x reqHeight, to saveUri. */
    public void saveCroppedImageAsync(Uri saveUri, Bitmap.CompressFormat format, int quality, int reqWidth, int reqHeight) {
        if (bitmap == null) {
            return;
        }
        if (cropTask != null) {
            cropTask.cancel(true);
        }
        RequestSizeOptions options = reqWidth > 0 && reqHeight > 0 ? RequestSizeOptions.RESIZE_INSIDE : RequestSizeOptions.NONE;
        if (imageUri != null && loadedSampleSize > 1) {
            Rect whole = getWholeImageRect();
            float[] points = getCropPoints();
            for (int i = 0; i < points.length; i++) {
                points[i] *= loadedSampleSize;
            }
            cropTask = new BitmapCroppingTask(this, imageUri, points, degreesRotated, whole.width(), whole.height(),
                    true, 1, 1, reqWidth, reqHeight, false, false, options, saveUri, format, quality);
        } else {
            cropTask = new BitmapCroppingTask(this, bitmap, getCropPoints(), 0, true, 1, 1,
                    reqWidth, reqHeight, false, false, options, saveUri, format, quality);
        }
        cropTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        updateProgressBar();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF shown = shownImageRect();
        canvas.drawBitmap(bitmap, null, shown, null);
        float scale = shown.width() / bitmap.getWidth();
        float[] p = getCropPoints();
        RectF window = new RectF(shown.left + p[0] * scale, shown.top + p[1] * scale, shown.left + p[2] * scale, shown.top + p[5] * scale);
        canvas.drawRect(shown.left, shown.top, shown.right, window.top, shadePaint);
        canvas.drawRect(shown.left, window.bottom, shown.right, shown.bottom, shadePaint);
        canvas.drawRect(shown.left, window.top, window.left, window.bottom, shadePaint);
        canvas.drawRect(window.right, window.top, shown.right, window.bottom, shadePaint);
        canvas.drawRect(window, windowPaint);
    }

    private RectF shownImageRect() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (width - w) / 2f;
        float top = getPaddingTop() + (height - h) / 2f;
        return new RectF(left, top, left + w, top + h);
    }
}
