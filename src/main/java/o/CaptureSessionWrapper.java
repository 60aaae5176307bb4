/*
 * Camera capture session wrapper that passes the Executor-based burst and repeating request calls
 * straight to the wrapped CameraCaptureSession, giving null as the base class's second argument.
 */
package o;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.List;
import java.util.concurrent.Executor;

class CaptureSessionWrapper extends CaptureSessionCompatBase {
    CaptureSessionWrapper(CameraCaptureSession sessionImpl) {
        super(sessionImpl, null);
    }

    @Override
    public int captureBurstRequests(List<CaptureRequest> requests, Executor executor, CameraCaptureSession.CaptureCallback callback) throws CameraAccessException {
        // Returns the capture sequence id the platform assigns, which identifies this burst in
        // later callbacks.
        return session.captureBurstRequests(requests, executor, callback);
    }

    @Override
    public int setSingleRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback listener) throws CameraAccessException {
        return session.setSingleRepeatingRequest(request, executor, listener);
    }
}
