/*
 * Process-wide camera settings for palm scanning, shared through INSTANCE, which starts on the
 * back camera with a 640 by 480 preview. Every PalmSession adds itself to sessions when it is
 * built. Changing the preview size restarts the preview of each such session whose camera is
 * ready, so the new size takes effect.
 */
package com.sylatix.palm_recognition_sdk;

import java.util.ArrayList;

public final class PalmCameraController2 {
    public final ArrayList sessions;
    public CameraFacing2 facing;
    public PalmSizePair previewSize;
    public static final PalmCameraController2 INSTANCE = new PalmCameraController2(CameraFacing2.BACK);

    public final boolean isFront() {
        return facing == CameraFacing2.FRONT;
    }

    public final PalmSizePair getPreviewSize() {
        return previewSize;
    }

    public final void setPreviewSize(int width, int height) {
        previewSize = new PalmSizePair(width, height);
        this.restartSessions();
    }

    public final CameraFacing2 getFacing() {
        return facing;
    }

    // Cycles the preview of every registered session whose camera is ready.
    public final void restartSessions() {
        for (Object element : (ArrayList<?>) sessions) {
            BaseCameraController camera = ((PalmSession) element).camera;
            // Cameras that are not ready are skipped rather than stopped.
            if (camera.isCameraReady()) {
                camera.stopPreview();
                camera.startPreview();
            }
        }

    }

    public PalmCameraController2(CameraFacing2 facing) {
        this.facing = facing;
        sessions = new ArrayList();
        previewSize = new PalmSizePair(640, 480);
    }
}
