/*
 * Lets a capture request signal when a camera capture first starts, for cameras whose quirk set
 * contains CaptureStartQuirk. With that quirk, initFuture comes from FutureAdapter over a
 * CaptureStartResolver, and capture sends each request through a combined callback of the internal
 * session callback and the caller's listener. The first onCaptureStarted then completes the stored
 * completer, and an aborted sequence cancels it. Without the quirk, initFuture is an immediate
 * future of null and capture hands the caller's listener straight to the invoker.
 */
package o;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.DeferrableSurface;

import java.util.Arrays;
import java.util.List;

public final class CaptureStartSessionWrapper {
    private final CameraCaptureSession.CaptureCallback sessionCallback;
    public final PendingResult<Void> initFuture;
    public final boolean isEnabled;
    /**
     * Becomes true once a capture has gone through the combined callback; nothing here sets it
     * back to false.
     */
    public boolean wrappedCallbacks;
    public final Object lock = new Object();
    public FutureAdapter.Completer<Void> completer;

    @FunctionalInterface
    public interface Factory {
        PendingResult<Void> create(CameraDevice cameraDevice, CaptureSessionConfig sessionConfig,
                                   List<DeferrableSurface> surfaces);
    }

    @FunctionalInterface
    public interface CaptureInvoker {
        int invoke(
                CaptureRequest request,
                CameraCaptureSession.CaptureCallback nullableListener)
                throws CameraAccessException;
    }

    public CaptureStartSessionWrapper(DeviceQuirks.QuirkSet cameraQuirks) {
        this.sessionCallback = new CameraCaptureSession.CaptureCallback() {
            @Override
            public final void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
                // Clearing the completer makes it complete at most once, so later capture-start
                // events (camera2 reports one per capture) do nothing.
                if (completer != null) {
                    completer.set(null);
                    completer = null;
                }
            }

            @Override
            public final void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
                if (completer != null) {
                    // An aborted sequence cancels the pending completer instead of completing it,
                    // then clears it the same way.
                    completer.setCancelled();
                    completer = null;
                }
            }
        };
        this.isEnabled = cameraQuirks.contains(CaptureStartQuirk.class);
        if (this.isEnabled) {
            this.initFuture = FutureAdapter.getFuture(new CaptureStartResolver(this));
        } else {
            this.initFuture = FutureUtils.immediateFuture((Object) null);
        }
    }

    public final int capture(
            CaptureRequest request,
            CameraCaptureSession.CaptureCallback nullableListener,
            CaptureInvoker captureInvoker)
            throws CameraAccessException {
        CameraCaptureSession.CaptureCallback callback;
        // The invoke runs inside the lock, so concurrent captures reach the invoker one at a time.
        synchronized (this.lock) {
            if (this.isEnabled) {
                // Route the capture through both the session callback and the caller's listener
                List<CameraCaptureSession.CaptureCallback> captureCallbacks =
                        Arrays.asList(sessionCallback, nullableListener);
                callback = new CaptureCallbacks.ComboCaptureCallback(captureCallbacks);
                this.wrappedCallbacks = true;
            } else {
                callback = nullableListener;
            }
            // Returns the invoker's result unchanged; a CameraAccessException from the invoker
            // propagates out of the synchronized block.
            return captureInvoker.invoke(request, callback);
        }
    }
}
