/*
 * Passes the availability callbacks and openCamera to mCameraManager, and getCameraCharacteristics
 * to the base class. Both openCamera and getCameraCharacteristics turn one narrow failure into a
 * CameraAccessExceptionCompat with code 10001, keeping the original as its cause: a plain
 * RuntimeException whose top stack frame is _enableShutterSound, seen only on API 28. openCamera
 * also converts CameraAccessException through toCameraAccessExceptionCompat. Other runtime
 * exceptions are rethrown unchanged.
 */
package o;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.concurrent.Executor;

/**
 * Camera manager that turns the shutter sound failure seen on API 28 into a
 * {@link CameraAccessExceptionCompat}.
 */
class CameraManagerCompatWrapper extends CameraManagerCompatBase {

    CameraManagerCompatWrapper(Context context) {
        super(context, null);
    }

    static CameraManagerCompatWrapper create(Context context) {
        return new CameraManagerCompatWrapper(context);
    }

    @Override
    public void registerAvailabilityCallback(Executor executor,
                                             CameraManager.AvailabilityCallback callback) {
        mCameraManager.registerAvailabilityCallback(executor, callback);
    }

    @Override
    public void unregisterAvailabilityCallback(
            CameraManager.AvailabilityCallback callback) {
        mCameraManager.unregisterAvailabilityCallback(callback);
    }

    @Override
    public void openCamera(String cameraId,
                           Executor executor,
                           CameraDevice.StateCallback callback)
            throws CameraAccessExceptionCompat {
        try {
            mCameraManager.openCamera(cameraId, executor, callback);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        } catch (IllegalArgumentException | SecurityException e) {
            throw e;
        } catch (RuntimeException e) {
            if (shouldWrap(e)) {
                // throwCompat always throws, so the throw below runs only when shouldWrap returns
                // false.
                throwCompat(e);
            }
            throw e;
        }
    }

    @Override
    public CameraCharacteristics getCameraCharacteristics(String cameraId)
            throws CameraAccessExceptionCompat {
        try {
            // Only RuntimeException is caught here, so a CameraAccessExceptionCompat from the base
            // call passes through untouched.
            return super.getCameraCharacteristics(cameraId);
        } catch (RuntimeException e) {
            if (shouldWrap(e)) {
                throwCompat(e);
            }
            throw e;
        }
    }

    private void throwCompat(final Throwable e)
            throws CameraAccessExceptionCompat {
        throw new CameraAccessExceptionCompat(10001, e);
    }

    private boolean shouldWrap(Throwable e) {
        boolean streamIsApi28 = Build.VERSION.SDK_INT == Build.VERSION_CODES.P;
        // Both conditions must hold: on any API level other than 28 the exception is never
        // wrapped.
        return streamIsApi28 && isShutterSoundFailure(e);
    }

    // A plain RuntimeException thrown from _enableShutterSound
    private static boolean isShutterSoundFailure(Throwable e) {
        // The class must be exactly RuntimeException, so a subclass such as IllegalStateException
        // does not match.
        if (!e.getClass().equals(RuntimeException.class)) {
            return false;
        }
        StackTraceElement[] stackTrace = e.getStackTrace();
        // Only the top frame is checked, and an empty or null stack trace counts as no match.
        if (stackTrace != null && stackTrace.length > 0) {
            return "_enableShutterSound".equals(stackTrace[0].getMethodName());
        }
        return false;
    }
}
