/*
 * Passes an image-capture error to the pending request's error handler callback, after checking
 * that it runs on the main thread.
 */
package o;

import androidx.camera.core.ImageCaptureException;

public final class ImageCaptureCallback implements ResultConsumer {
    public final PendingCaptureRequest target;

    public ImageCaptureCallback(PendingCaptureRequest request) {
        this.target = request;
    }

    @Override
    public final void accept(Object result) {
        PendingCaptureRequest request = this.target;
        // The result must be an ImageCaptureException, or this cast throws.
        ImageCaptureException imageCaptureException = (ImageCaptureException) result;
        ThreadChecks.checkMainThread();
        CaptureErrorHandler errorHandler = request.errorHandler;
        // With no error handler set, the error is dropped silently.
        if (errorHandler != null) {
            errorHandler.callback.onError(imageCaptureException);
        }
    }
}
