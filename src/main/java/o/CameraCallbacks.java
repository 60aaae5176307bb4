/*
 * Static forwarders that each pass their arguments unchanged to one camera2 callback method, or
 * close a camera device, holding no state and doing no checks. Each nested class holds exactly one
 * method, so every call site reaches the framework call through a plain static call.
 */
package o;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

public final class CameraCallbacks {

    public static class SurfacePrepared {
        /**
         * A null callback makes this throw NullPointerException before the framework method runs;
         * the same holds for the other callback forwarders and for a null device.
         */
        public static void notifySurfacePrepared(CameraCaptureSession.StateCallback cb, CameraCaptureSession session, Surface surface) {
            cb.onSurfacePrepared(session, surface);
        }
    }

    public static class CaptureLost {
        public static void notifyCaptureBufferLost(CameraCaptureSession.CaptureCallback cb, CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber) {
            cb.onCaptureBufferLost(session, request, target, frameNumber);
        }
    }

    public static class DeviceCloser {
        public static void close(CameraDevice device) {
            device.close();
        }
    }

    public static class QueueEmpty {
        public static void notifyQueueEmpty(CameraCaptureSession.StateCallback cb, CameraCaptureSession session) {
            cb.onCaptureQueueEmpty(session);
        }
    }

    public static class PrioritiesChanged {
        public static void notifyPrioritiesChanged(CameraManager.AvailabilityCallback cb) {
            cb.onCameraAccessPrioritiesChanged();
        }
    }
}
