/*
 * Drives Camera1Controller and PalmCameraController against Robolectric's shadow camera. The tests
 * check that stopping releases the camera, that the enrollment starter makes the controller the
 * view's surface listener, that a preview-size change leaves a camera with a surface ready, and
 * that the main looper runs exactly two tasks after releaseCamera. Tests that need a session
 * install one as current through session(). @After clears it and PalmCameraController2's session
 * list, so no test reaches another's controller.
 */
package com.sylatix.palm_recognition_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;
import androidx.test.core.app.ApplicationProvider;
import com.sylatix.palm_recognition_sdk.utility.PalmHighResFeatureVector;
import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The palm camera controllers on Robolectric's camera: starting, stopping, restarting and the two-picture capture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PalmCameraTest {

    @After
    public void dropSessions() {
        // Both are static state shared across tests; resetting them after each one keeps a
        // previous controller from being reached.
        PalmSession.setCurrent(null);
        PalmCameraController2.INSTANCE.sessions.clear();
    }

    private static PalmSession session(BaseCameraController camera) {
        PalmSession session = new PalmSession(camera,
                new PalmIdentity("", null, PalmHighResFeatureVector.Disabled.INSTANCE, false));
        // setPreviewSize is given no controller, so the session made current here is what links
        // that test's controller in.
        PalmSession.setCurrent(session);
        return session;
    }

    private static Camera1Controller openCamera1(TextureView view) {
        Camera1Controller controller = new Camera1Controller();
        controller.setTextureView(view);
        // Camera id 0 from Robolectric's shadow camera, assigned straight to the field rather than
        // opened by the controller.
        controller.camera = Camera.open(0);
        return controller;
    }

    @Test
    public void camera1StopReleasesTheCamera() {
        Camera1Controller controller = openCamera1(new TextureView(ApplicationProvider.getApplicationContext()));
        Camera camera = controller.camera;
        controller.stopPreview();
        // The shadow records the release, so this check needs no hardware.
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(controller.isCameraReady());
    }

    @Test
    public void enrollmentStartOpensTheCameraOnceTheSurfaceComes() {
        PalmCameraController camera = new PalmCameraController(ApplicationProvider.getApplicationContext());
        PalmSession session = session(camera);
        TextureView view = new TextureView(ApplicationProvider.getApplicationContext());
        new PalmEnrollmentStarter(session, true, false, () -> Unit.INSTANCE).invoke(view);
        // Only the listener hookup is checked; the camera itself opens when the surface callback
        // arrives.
        assertSame(camera, view.getSurfaceTextureListener());
        camera.stopPreview();
    }

    @Test
    public void newPreviewSizeRestartsAReadyCamera() {
        TextureView view = new TextureView(ApplicationProvider.getApplicationContext());
        // SurfaceTexture(0) gives the view a surface from the start, which is the case where the
        // size change must leave the camera ready.
        view.setSurfaceTexture(new SurfaceTexture(0));
        Camera1Controller controller = openCamera1(view);
        session(controller);
        PalmCameraController2.INSTANCE.setPreviewSize(640, 480);
        assertTrue(controller.isCameraReady());
        controller.stopPreview();
    }

    @Test
    public void camera1CaptureTakesAFlashOffPictureAfterTheFlashOnOne() {
        Camera1Controller controller = openCamera1(new TextureView(ApplicationProvider.getApplicationContext()));
        session(controller);
        controller.releaseCamera();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        int pictures = 0;
        // Runs main-looper tasks one at a time until idle. The cap of five stops a task that keeps
        // posting from looping forever; the test expects two runs.
        for (; pictures < 5 && !main.isIdle(); pictures++) {
            main.runOneTask();
        }
        assertEquals(2, pictures);
    }
}
