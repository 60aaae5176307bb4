/*
 * Returns groups of camera ids from the platform CameraManager, so callers can see which cameras
 * may run together.
 */
package o;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.Set;

class ConcurrentCameraIds extends CameraManagerAccessor {
    ConcurrentCameraIds(Context context) {
        super(context);
    }

    @Override
    public Set<Set<String>> getConcurrentCameraIds() throws CameraAccessExceptionCompat {
        try {
            return cameraManager.getConcurrentCameraIds();
        } catch (CameraAccessException e) {
            // Turns the platform CameraAccessException into CameraAccessExceptionCompat, so
            // callers catch only the compat type.
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }
}
