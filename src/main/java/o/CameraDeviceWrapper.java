/*
 * Wraps a CameraDevice behind an Impl chosen once at construction by SDK level, and forwards open
 * with its CaptureSessionConfig to that Impl; CameraAccessExceptionCompat passes through to the
 * caller. ExecutorStateCallback adapts a CameraDevice.StateCallback so that each of its four
 * callbacks is reposted to an Executor instead of running on the thread that delivered it.
 */
package o;

import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.concurrent.Executor;

public final class CameraDeviceWrapper {
    private final Impl impl;

    /**
     * Version-specific session opening; open throws CameraAccessExceptionCompat rather than the
     * platform exception.
     */
    interface Impl {
        void open(CaptureSessionConfig config) throws CameraAccessExceptionCompat;
    }

    // Forwards every camera state callback onto the given executor.
    static final class ExecutorStateCallback extends CameraDevice.StateCallback {
        /**
         * The wrapped callback each posted task invokes; it runs on whatever thread the executor
         * chooses and in the order the executor runs tasks.
         */
        final CameraDevice.StateCallback callback;
        private final Executor executor;

        ExecutorStateCallback(Executor executor, CameraDevice.StateCallback stateCallback) {
            this.executor = executor;
            this.callback = stateCallback;
        }

        @Override
        public final void onOpened(CameraDevice cameraDevice) {
            this.executor.execute(() -> this.callback.onOpened(cameraDevice));
        }

        @Override
        public final void onDisconnected(CameraDevice cameraDevice) {
            this.executor.execute(() -> this.callback.onDisconnected(cameraDevice));
        }

        @Override
        public final void onError(CameraDevice cameraDevice, int i) {
            // The error code is captured and passed unchanged to the wrapped callback.
            this.executor.execute(() -> this.callback.onError(cameraDevice, i));
        }

        @Override
        public final void onClosed(CameraDevice cameraDevice) {
            this.executor.execute(() -> this.callback.onClosed(cameraDevice));
        }
    }

    public static CameraDeviceWrapper create(CameraDevice cameraDevice, Handler handler) {
        return new CameraDeviceWrapper(cameraDevice, handler);
    }

    private CameraDeviceWrapper(CameraDevice cameraDevice, Handler handler) {
        // The handler is passed on only below API 28; the API 28 path is built from the device
        // alone.
        if (Build.VERSION.SDK_INT >= 28) {
            this.impl = new CameraDeviceImplApi28(cameraDevice);
        } else {
            this.impl = CameraDeviceImplBase.create(cameraDevice, handler);
        }
    }

    public final void open(CaptureSessionConfig config) throws CameraAccessExceptionCompat {
        this.impl.open(config);
    }
}
