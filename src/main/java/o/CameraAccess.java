/*
 * Exposes a camera's info and its control handle through two getters.
 */
package o;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraControl;

public interface CameraAccess {
    CameraInfo getCameraInfo();

    CameraControl getCameraControl();
}
