/*
 * Camera2 device callback that finishes opening a camera for a PalmCameraController. On open it
 * stores the device and builds a preview capture request aimed at the TextureView surface and the
 * preview ImageReader. It then creates a capture session over those two surfaces plus the
 * still-image reader, and CameraSessionCallback receives the result. On disconnect or error it
 * closes the device and clears the owner's reference, and each callback releases the owner's
 * cameraLock first.
 */
package com.sylatix.palm_recognition_sdk;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.view.Surface;

import java.util.Arrays;

import o.Preconditions;

public final class CameraStateCallback extends CameraDevice.StateCallback {
    /**
     * Controller whose camera fields this callback fills in and clears.
     */
    public final PalmCameraController owner;

    public CameraStateCallback(PalmCameraController palmCameraController) {
        this.owner = palmCameraController;
    }

    @Override
    public final void onOpened(CameraDevice cameraDevice) {
        if (cameraDevice == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("cameraDevice")), Preconditions.class.getName());
        }

        // The lock is released before any other work, here as in onDisconnected and onError, so it
        // is given back whichever outcome the camera reports.
        this.owner.cameraLock.release();
        this.owner.cameraDevice = cameraDevice;

        Surface previewSurface;
        try {
            // The preview Surface wraps whatever SurfaceTexture the owner holds at this moment.
            previewSurface = new Surface(this.owner.surfaceTexture);

            CameraDevice paymentBtnVisible = this.owner.cameraDevice;
            if (paymentBtnVisible == null) {
                throw Preconditions.sanitizeStackTrace(new NullPointerException(), Preconditions.class.getName());
            }
            // Template 1 is CameraDevice.TEMPLATE_PREVIEW; if the request cannot be created, the
            // failure is logged and no session is started.
            this.owner.requestBuilder = paymentBtnVisible.createCaptureRequest(1);

        } catch (CameraAccessException e) {
            this.owner.logCameraFailure(e.getLocalizedMessage());
            return;
        }

        CaptureRequest.Builder builder = this.owner.requestBuilder;
        if (builder != null) {
            builder.addTarget(previewSurface);
        }

        // The preview reader is added as a second target so that each preview frame also reaches
        // it; a null reader throws here, outside both try blocks.
        CaptureRequest.Builder captureBuilder = this.owner.requestBuilder;
        if (captureBuilder != null) {
            ImageReader imageReader = this.owner.previewReader;
            if (imageReader == null) {
                throw Preconditions.sanitizeStackTrace(new NullPointerException(), Preconditions.class.getName());
            }
            captureBuilder.addTarget(imageReader.getSurface());
        }

        // Session configuration results go to a CameraSessionCallback tied to the same owner.
        CameraSessionCallback stateCallback = new CameraSessionCallback(this.owner);

        try {
            CameraDevice cameraDevice2 = this.owner.cameraDevice;
            if (cameraDevice2 == null) {
                throw Preconditions.sanitizeStackTrace(new NullPointerException(), Preconditions.class.getName());
            }

            ImageReader imageReader2 = this.owner.previewReader;
            if (imageReader2 == null) {
                throw Preconditions.sanitizeStackTrace(new NullPointerException(), Preconditions.class.getName());
            }
            Surface previewReader = imageReader2.getSurface();

            ImageReader stillReader = this.owner.stillImageReader;
            if (stillReader == null) {
                throw Preconditions.sanitizeStackTrace(new NullPointerException(), Preconditions.class.getName());
            }

            // The still-image reader is in the session's output list but is not a target of the
            // preview request built above. A null handler makes Camera2 deliver session callbacks
            // on the calling thread's Looper. Any exception, including the null checks just above,
            // is only logged.
            cameraDevice2.createCaptureSession(Arrays.asList(new Surface[]{previewSurface, previewReader, stillReader.getSurface()}), stateCallback, null);

        } catch (Exception e2) {
            this.owner.logCameraFailure(e2.getLocalizedMessage());
        }
    }

    @Override
    public final void onDisconnected(CameraDevice cameraDevice) {
        if (cameraDevice == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("cameraDevice")), Preconditions.class.getName());
        }

        this.owner.cameraLock.release();
        // The device is closed and then the field is cleared, so later code sees no open camera
        // after a disconnect.
        cameraDevice.close();
        this.owner.cameraDevice = null;
    }

    @Override
    public final void onError(CameraDevice cameraDevice, int errorCode) {
        if (cameraDevice == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("cameraDevice")), Preconditions.class.getName());
        }

        this.owner.cameraLock.release();
        // The numeric Camera2 error code is logged as is, before the device is closed.
        this.owner.logCameraFailure("Camera2 error. Reason: " + errorCode);
        cameraDevice.close();

        PalmCameraController palmCameraController = this.owner;
        palmCameraController.cameraDevice = null;
    }
}
