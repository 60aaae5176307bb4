package o;

import androidx.camera.core.impl.CameraCaptureFailure;

/**
 * The camera capture callback that o.CaptureListener names, with the one member that
 * o.CaptureFailedTask calls.
 */
interface CaptureCallback {
    void onCaptureFailed(CameraCaptureFailure failure);
}
