/*
 * Abstract base for camera controllers that draw the preview into a TextureView. It stores the
 * view and its SurfaceTexture, a ready flag and the PalmOperation mode, which defaults to
 * AUTHENTICATION. Starting and stopping the preview, release, resize handling, readiness and the
 * SurfaceTextureListener callbacks are all left to subclasses.
 */
package com.sylatix.palm_recognition_sdk;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.sylatix.core.utils.LogManagerKt;

import o.Preconditions;

/**
 * Base class for camera controllers that render the preview into a {@link TextureView}.
 */
public abstract class BaseCameraController implements TextureView.SurfaceTextureListener {
    public TextureView textureView;
    public SurfaceTexture surfaceTexture;
    public boolean ready = true;
    public PalmOperation mode = PalmOperation.AUTHENTICATION;

    public final void setTextureView(TextureView textureView) {
        if (textureView == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("textureView")), Preconditions.class.getName());
        }
        this.textureView = textureView;
        // The texture is read only once, here, so if the view has no SurfaceTexture yet this field
        // stays null until setTextureView is called again.
        this.surfaceTexture = textureView.getSurfaceTexture();
    }

    public abstract void startPreview();
    public abstract void stopPreview();
    public abstract void releaseCamera();
    public abstract void onPreviewSizeChanged(int width, int height);
    public abstract boolean isCameraReady();

    public final void logCameraFailure(String msg) {
        // String.valueOf turns a null message into the text null, giving "CAMERA FAILED: null"
        // instead of an exception.
        String string = "CAMERA FAILED: ".concat(String.valueOf(msg));
        LogManagerKt.logD(this, string);
    }
}
