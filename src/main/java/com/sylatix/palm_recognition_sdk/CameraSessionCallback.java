/*
 * Receives the result of configuring a Camera2 capture session for the palm camera controller. A
 * failure is only logged. On success the session is stored, the controller's state is set to 0 and
 * the preview request is rebuilt, unless the device has already closed.
 */
package com.sylatix.palm_recognition_sdk;

import android.hardware.camera2.CameraCaptureSession;

public final class CameraSessionCallback extends CameraCaptureSession.StateCallback {
    public final PalmCameraController camera;

    public CameraSessionCallback(PalmCameraController camera) {
        this.camera = camera;
    }

    @Override // android.hardware.camera2.CameraCaptureSession.StateCallback
    public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        this.camera.logCameraFailure("Camera2 session configuration failed");
    }

    @Override // android.hardware.camera2.CameraCaptureSession.StateCallback
    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
        // The session is stored before the closed-device check, so it stays on the controller even
        // when configuration finishes after the device was closed.
        this.camera.captureSession = cameraCaptureSession;
        if (this.camera.cameraDevice == null) {
            this.camera.logCameraFailure("The camera is already closed");
            return;
        }
        this.camera.state = 0;
        this.camera.resetPreviewRequest();
    }
}
