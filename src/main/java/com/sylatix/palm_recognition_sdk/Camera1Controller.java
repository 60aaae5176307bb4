/*
 * Runs a palm scan on the legacy android.hardware.Camera API. startPreview opens the camera at
 * once if the TextureView already has a surface; otherwise onSurfaceTextureAvailable stores the
 * texture and then opens it. openCamera picks the first camera facing the way
 * PalmCameraController2 asks, configures it, and sends each preview buffer through previewCallback
 * to captureHandler on its own HandlerThread. releaseCamera clears ready and calls setFlash(true),
 * which queues a flash-on picture. onPictureTaken hands each JPEG to PalmSession.current and,
 * while ready is false, triggers a second, flash-off picture. onSurfaceTextureDestroyed calls
 * stopPreview, which releases the camera and quits the thread.
 */
package com.sylatix.palm_recognition_sdk;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.TextureView;

import com.lanvinex.palm.PalmFrame;
import com.lanvinex.palm.PalmImage;

public final class Camera1Controller extends BaseCameraController {
    /**
     * captureHandler is read when each frame arrives, and openCamera assigns it before this
     * callback is registered.
     */
    public final Camera.PreviewCallback previewCallback = (data, camera) -> sendFrameToHandler(this, data, camera);
    public PreviewFrameHandler captureHandler;
    public Camera camera;
    public HandlerThread handlerThread;

    @Override
    public final void stopPreview() {
        if (camera != null) {
            // Pending tuner messages with what 0 and 1 are removed before the camera is released.
            CameraMeteringTuner.resetHandler.removeMessages(0);
            CameraMeteringTuner.focusHandler.removeMessages(1);
            camera.stopPreview();
            // The callback is cleared before release so no further buffers are posted to
            // captureHandler.
            camera.setPreviewCallback(null);
            camera.release();
        }
        camera = null;
        if (handlerThread != null) {
            // quitSafely lets messages already due, such as frames queued before this point, be
            // handled before the looper stops.
            handlerThread.quitSafely();
        }
    }

    public final void openCamera() {
        // Each open creates a new thread and handler. The thread is quit only in stopPreview.
        handlerThread = new HandlerThread("HANDLER_THREAD_NAME");
        handlerThread.start();
        captureHandler = new PreviewFrameHandler(this, handlerThread.getLooper());

        // index of the first camera that faces the configured way, -1 if there is none
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        // With no matching camera, -1 reaches Camera.open. Any exception there is caught, camera
        // stays null from the line before, and the not-available branch logs a second time.
        int cameraIndex = -1;
        for (int index = 0; index < numberOfCameras; index++) {
            Camera.getCameraInfo(index, cameraInfo);
            int facing = cameraInfo.facing;
            if ((facing == Camera.CameraInfo.CAMERA_FACING_BACK && PalmCameraController2.INSTANCE.facing == CameraFacing2.BACK)
                    || (facing == Camera.CameraInfo.CAMERA_FACING_FRONT && PalmCameraController2.INSTANCE.facing == CameraFacing2.FRONT)) {
                cameraIndex = index;
                break;
            }
        }

        try {
            // A camera left from an earlier open is released before the new one is requested.
            if (camera != null) {
                camera.release();
            }
            camera = null;
            camera = Camera.open(cameraIndex);
        } catch (Exception e) {
            logCameraFailure("Failed to open Camera1");
        }

        if (camera == null) {
            logCameraFailure("The camera is not available at this time.");
        } else {
            // Display rotation is 270 degrees only for the front camera on one named device model,
            // and 90 degrees everywhere else.
            if (CameraSessionAccess.currentSession().getFacing() == CameraFacing2.FRONT && "Nexus 6P".equals(Build.MODEL)) {
                camera.setDisplayOrientation(270);
            } else {
                camera.setDisplayOrientation(90);
            }

            CameraMeteringTuner.applyCameraSettings(camera, CameraSessionAccess.currentSession());

            Camera.Size pictureSize = camera.getParameters().getPictureSize();
            // Checked only for the back camera and only logged, so opening continues. For example,
            // 4000x3000 = 12,000,000 passes, while 2592x1944 = 5,038,848 logs.
            if (CameraSessionAccess.currentSession().getFacing() == CameraFacing2.BACK && pictureSize.width * pictureSize.height < 7500000) {
                logCameraFailure("Camera doesn't meet the minimum requirement of " + 7500000 + " million pixels");
            }

            camera.setPreviewCallback(previewCallback);

            try {
                // Without a stored surface texture the camera stays open and configured, but no
                // preview starts. A preview failure is logged and the camera is kept.
                if (camera != null && surfaceTexture != null) {
                    camera.setPreviewTexture(surfaceTexture);
                    camera.startPreview();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                logCameraFailure("Failed to start Camera1 preview");
            }
        }
    }

    public static final void sendFrameToHandler(Camera1Controller controller, byte[] data, Camera camera) {
        // The message keeps the default what of 0 and carries the preview buffer in obj; only the
        // controller's handler is used.
        Message message = controller.captureHandler.obtainMessage();
        message.obj = data;
        controller.captureHandler.sendMessage(message);
    }

    @Override
    public final boolean isCameraReady() {
        // True once a camera object is held, even if its preview never started.
        return camera != null;
    }

    @Override
    public final void releaseCamera() {
        // Clearing ready makes the next onPictureTaken take a second, flash-off picture. setFlash
        // reads camera parameters, so an open camera is required.
        ready = false;
        setFlash(true);
    }

    @Override
    public final void startPreview() {
        // With a surface already available the camera opens now; otherwise this controller waits
        // as listener and opens in onSurfaceTextureAvailable.
        if (textureView != null && textureView.isAvailable()) {
            openCamera();
            return;
        }
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    public final void onPreviewSizeChanged(int width, int height) {
        CameraMeteringTuner.requestFocusAt(camera, width, height);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.surfaceTexture = surfaceTexture;
        openCamera();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture textureView) {
        stopPreview();
        // Returning true lets the TextureView release the SurfaceTexture itself afterwards.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture textureView, int width, int height) {
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture textureView) {
    }

    public final void setFlash(boolean immediately) {
        // true selects FLASH_MODE_ON and false FLASH_MODE_OFF; either way a picture is requested
        // afterwards.
        Camera.Parameters params = camera.getParameters();
        if (immediately) {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        } else {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }

        try {
            camera.setParameters(params);
        } catch (RuntimeException e) {
            // the camera keeps its current parameters if it rejects the new ones
        }

        Handler.Callback callback = message -> takePicture(this, message);
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one. The zero delay still defers takePicture until the current message finishes.
        new Handler(callback).sendEmptyMessageDelayed(0, 0L);
    }

    public static final boolean takePicture(Camera1Controller controller, Message message) {
        // Only the JPEG callback is given; shutter and raw are null. Returning true marks the
        // message handled.
        controller.camera.takePicture(null, null, (data, camera) -> onPictureTaken(controller, data, camera));
        return true;
    }

    /**
     * Passes every picture to the session. The first call of each capture takes one more picture
     * with the flash off, and later calls only switch the flash off.
     */
    public static final void onPictureTaken(Camera1Controller controller, byte[] data, Camera camera) {
        if (PalmSession.current == null) {
            throw new IllegalStateException("Need to call PalmSDK.init() before use");
        }
        // 1 for the back camera, 0 for the front. The XOR below flips it, so PalmImage gets 1 for
        // front and 0 for back.
        int backImage = !PalmCameraController2.INSTANCE.isFront() ? 1 : 0;
        if (PalmSession.current == null) {
            throw new IllegalStateException("Need to call PalmSDK.init() before use");
        }
        int backFrame = !PalmCameraController2.INSTANCE.isFront() ? 1 : 0;
        PalmFrame frame = new PalmFrame(new PalmImage(data.length, 1, 8, data, backImage ^ 1, backFrame ^ 1));
        PalmSession session = PalmSession.current;
        if (session == null) {
            throw new IllegalStateException("Need to call PalmSDK.init() before use");
        }
        session.processFrame(frame);
        // the first time, turn the flash off and take one more picture
        if (!controller.ready) {
            controller.setFlash(false);
            controller.ready = true;
        } else {
            // Later pictures only switch the flash off here, without setFlash's try/catch, and
            // take no new picture.
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
        // takePicture stops the preview, so it is restarted after every picture.
        camera.startPreview();
    }
}
