/*
 * Adapts a CameraCaptureSession to CaptureSessionAccess.Impl by keeping the session and a Handler.
 * Each burst or repeating request is forwarded to the session with the caller's executor and
 * callback packed into an ExecutorCallback, which the session invokes on that handler.
 */
package core;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.Executor;

class CaptureSessionWrapper implements CaptureSessionAccess.Impl {
    final CameraCaptureSession session;
    /**
     * Typed as Object and cast to HandlerHolder at each call, so a constructor argument of another
     * type fails with ClassCastException on the first request, not at construction.
     */
    final Object handlerHolder;

    static CaptureSessionAccess.Impl wrap(CameraCaptureSession cameraCaptureSession, Handler handler) {
        return new CaptureSessionWrapper(cameraCaptureSession, new HandlerHolder(handler));
    }

    CaptureSessionWrapper(CameraCaptureSession cameraCaptureSession, Object obj) {
        this.session = (CameraCaptureSession) cameraCaptureSession;
        this.handlerHolder = obj;
    }

    @Override
    public int captureBurstRequests(List<CaptureRequest> list, Executor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        // Returns the sequence id from captureBurst and lets CameraAccessException from the
        // session propagate to the caller.
        return this.session.captureBurst(list, new CaptureSessionAccess.ExecutorCallback(executor, captureCallback), ((HandlerHolder) this.handlerHolder).handler);
    }

    @Override
    public int setSingleRepeatingRequest(CaptureRequest captureRequest, Executor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        return this.session.setRepeatingRequest(captureRequest, new CaptureSessionAccess.ExecutorCallback(executor, captureCallback), ((HandlerHolder) this.handlerHolder).handler);
    }

    @Override
    public CameraCaptureSession unwrap() {
        return this.session;
    }

    static class HandlerHolder {
        final Handler handler;

        HandlerHolder(Handler handler2) {
            this.handler = handler2;
        }
    }
}
