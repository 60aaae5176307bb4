/*
 * Passes camera opening and characteristics lookup straight to the manager held in the inherited
 * HWType field, using the executor-based openCamera overload. Both methods turn the platform's
 * checked CameraAccessException into CameraAccessExceptionCompat, so callers handle one exception
 * type.
 */
package o;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;

import java.util.concurrent.Executor;

class CameraManagerCompatApi21 extends dispatchPresenterUpdate {
    CameraManagerCompatApi21(Context context) {
        super(context);
    }
    @Override
    public void ReaderException(String cameraId, Executor executor,
            CameraDevice.StateCallback callback) throws androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat {
        try {
            // The callback runs on the given executor; failures to open arrive as the checked
            // platform exception caught below.
            this.HWType.openCamera(cameraId, executor, callback);
        } catch(CameraAccessException e) {
            // Converts rather than wraps, so callers see the compat type only.
            throw androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }
    @Override
    public CameraCharacteristics HWType(String cameraId)
        throws androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat {
        try {
            return this.HWType.getCameraCharacteristics(cameraId);
        } catch(CameraAccessException e) {
            throw androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }
}
