/*
 * Runs the face scan activity under Robolectric in the state setUp builds, then checks what it
 * shows or returns. setUp installs the keystore, sends all io work to the held scheduler `io`,
 * grants the camera permission, registers a back and a front camera, and creates the face SDK with
 * a model provider whose every path is a missing file. Each test launches the activity with the
 * same extras. The first test idles only the main looper, so model loading never runs. The other
 * two run the held io work, with or without a recreate in between, and expect a cancelled result
 * carrying FACE_FATAL_ERROR.
 */
package com.sylatix.face_recognition_sdk.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import androidx.compose.ui.platform.ComposeView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.sylatix.face_recognition_sdk.FaceScanFragment;
import com.sylatix.face_recognition_sdk.LazyContextHolder;
import com.sylatix.face_recognition_sdk.ScanFaceViewState;
import com.sylatix.face_recognition_sdk.client.FaceRecognitionSDK;
import com.sylatix.face_recognition_sdk.data.models.FaceModelFileMetadata;
import com.sylatix.face_recognition_sdk.data.models.LivenessConfig;
import com.sylatix.face_recognition_sdk.utility.FaceScanError;
import com.sylatix.face_recognition_sdk.utility.camera.CameraFacing;
import com.sylatix.utils_data.FlowOrchestrator;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import java.io.File;
import keystore.AndroidKeyStoreStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/**
 * S8: the face scan screen started as its own Activity (the extras FaceScanLauncher sets), with the camera
 * permission granted. Model loading runs on the io scheduler, held here until the test lets it run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanFaceActivityTest {
    /**
     * The one scheduler that every Schedulers.io() call returns while a test runs; queued work
     * runs only when triggerActions is called, so each test decides whether model loading has
     * happened yet.
     */
    private final TestScheduler io = new TestScheduler();

    @Before
    public void setUp() {
        AndroidKeyStoreStandIn.install();
        // The handler ignores the default scheduler it is given and returns `io`, so it must be
        // installed before the activity is launched.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The device's cameras: Robolectric's camera service with a back and a front camera.
        CameraManager cameras = app.getSystemService(CameraManager.class);
        // The launch asks for the front camera, so camera "1" is the one that matches; "0" makes
        // sure the screen has a back camera to pass over.
        shadowOf(cameras).addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK));
        shadowOf(cameras).addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT));
        // The host's model files are not in the build: the provider points at files that do not exist.
        File missing = new File(app.getFilesDir(), "missing.ptl");
        // The provider returns the same missing path for any model type, so whichever model the
        // screen loads first finds no file.
        FaceRecognitionSDK.Companion.create(app, type -> new FaceModelFileMetadata(missing.getPath()));
    }

    /**
     * Builds characteristics with only the lens facing, a sensor orientation of 90 and the LIMITED
     * hardware level set.
     */
    private static CameraCharacteristics camera(int facing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        return characteristics;
    }

    @After
    public void tearDown() {
        // Removes the io handler so other test classes in the same JVM get the real io scheduler
        // again.
        RxJavaPlugins.reset();
    }

    /**
     * Started for a result so that getResult can read the code and error data the screen finishes
     * with.
     */
    private static ActivityScenario<ScanFaceActivity> launch() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ScanFaceActivity.class)
                .putExtra("scanLivenessConfig", LivenessConfig.Off.INSTANCE)
                .putExtra("scanCameraFacing", CameraFacing.Front.INSTANCE)
                .putExtra("FLOW_ORCHESTRATOR_KEY", new FlowOrchestrator.UnlimitedAttempts());
        return ActivityScenario.launchActivityForResult(intent);
    }

    @Test
    public void scanScreenShowsAndStartsItsCountdown() {
        // The instructions were shown before (the flag the screen stores when it first shows them).
        SharedPreferences prefs = (SharedPreferences) new LazyContextHolder(ApplicationProvider.getApplicationContext()).lazyHelper.getValue();
        // commit writes synchronously, so the flag is already stored when the launched screen
        // reads it.
        prefs.edit().putBoolean("SCAN_FACE_INSTRUCTION_KEY", true).commit();
        try (ActivityScenario<ScanFaceActivity> scenario = launch()) {
            // Runs the lifecycle and any main-thread posts; io is never triggered here, so model
            // loading stays queued and cannot end the screen.
            shadowOf(Looper.getMainLooper()).idle();
            scenario.onActivity(activity -> {
                // Expects the scan fragment to be the first fragment in the manager.
                FaceScanFragment fragment = (FaceScanFragment) activity.getSupportFragmentManager().getFragments().get(0);
                assertTrue(fragment.getView() instanceof ComposeView);
                // Because the instruction flag was stored, the dialog stays hidden and the
                // countdown has already started.
                ScanFaceViewState state = (ScanFaceViewState) fragment.getViewModel().viewState.getValue();
                assertTrue(state.counterStarted);
                assertFalse(state.showInstructionDialog);
                assertFalse(state.blockFaceDetection);
                assertFalse(activity.isFinishing());
            });
        }
    }

    @Test
    public void missingEncoderModelEndsTheScanWithAFatalError() {
        try (ActivityScenario<ScanFaceActivity> scenario = launch()) {
            // Order matters: the held loading runs first and fails on the missing file, and only
            // the idle after it delivers that failure on the main thread.
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            // getResult reads the result the activity finished with, so a screen that never
            // finishes fails this test.
            FaceScanError error = scenario.getResult().getResultData().getParcelableExtra(ScanFaceActivity.INTENT_RESULT_ERROR);
            assertEquals(Activity.RESULT_CANCELED, scenario.getResult().getResultCode());
            assertEquals(FaceScanError.FACE_FATAL_ERROR, error.getCode());
        }
    }

    @Test
    public void recreatedScanScreenStillEndsWithAFatalError() {
        try (ActivityScenario<ScanFaceActivity> scenario = launch()) {
            // The recreate happens while the first instance's loading is still held in `io`. The
            // test checks that the rebuilt activity still ends with the fatal error once all held
            // work runs.
            scenario.recreate();
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            FaceScanError error = scenario.getResult().getResultData().getParcelableExtra(ScanFaceActivity.INTENT_RESULT_ERROR);
            assertEquals(Activity.RESULT_CANCELED, scenario.getResult().getResultCode());
            assertEquals(FaceScanError.FACE_FATAL_ERROR, error.getCode());
        }
    }
}
