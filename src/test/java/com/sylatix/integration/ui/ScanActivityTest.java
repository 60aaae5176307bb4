/*
 * Drives the integration SDK's capture screen, ScanActivity, under Robolectric with the extras
 * ScanBiometricStarter would set. There is no shared setUp. Each test installs the keystore and
 * creates the integration SDK with only the face feature, host providers that answer nothing, and
 * a face model path to a missing file. The first test expects a face entry to put up the face scan
 * fragment. The second expects an empty list to finish at once with RESULT_OK. The third records
 * one of two face scans, recreates the activity, and checks that the last scan does not bring up
 * another scan screen. tearDown clears the io handler that two of the tests install.
 */
package com.sylatix.integration.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.sylatix.debug_sdk.util.DebugMode;
import com.sylatix.face_recognition_sdk.FaceScanFragment;
import com.sylatix.face_recognition_sdk.LazyContextHolder;
import com.sylatix.face_recognition_sdk.data.models.FaceModelFileMetadata;
import com.sylatix.face_recognition_sdk.data.models.LivenessConfig;
import com.sylatix.face_recognition_sdk.utility.camera.CameraFacing;
import com.sylatix.integration.client.IntegrationSDK;
import com.sylatix.integration.utils.EnvironmentConfig;
import com.sylatix.integration.utils.Feature;
import com.sylatix.integration.utils.ScanBiometric;
import com.sylatix.it2.external.IT2PersistenceProvider;
import com.sylatix.similarity_search.external.FileDataProvider;
import com.sylatix.similarity_search.external.GuidMappingProvider;
import com.sylatix.utils_data.BiometricTemplate;
import com.sylatix.utils_data.FlowOrchestrator;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import keystore.AndroidKeyStoreStandIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/**
 * S2: the capture screen, started as ScanBiometricStarter asks for a face, puts the face scan screen of the
 * integration SDK's face SDK in its container (cameras: Robolectric's; model loading held on the io scheduler).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanActivityTest {

    @After
    public void tearDown() {
        // The first and third tests install an io handler; the second installs none, so here the
        // reset only undoes those two.
        RxJavaPlugins.reset();
    }

    /**
     * Every method called on the proxy returns null. If a caller unboxes that null from a
     * primitive return type, it throws a NullPointerException, so these providers suit only code
     * paths that never consult them.
     */
    @SuppressWarnings("unchecked")
    private static <T> T unasked(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null);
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

    @Test
    public void faceCaptureShowsTheFaceScanScreen() {
        AndroidKeyStoreStandIn.install();
        // The handler makes a new TestScheduler on every call and keeps none, so nothing ever
        // triggers it. Any model loading scheduled on io never runs, and the screen cannot fail on
        // the missing model file.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraManager cameras = app.getSystemService(CameraManager.class);
        // Only a back camera is registered, which matches the CameraFacing.Back the face entry
        // asks for.
        shadowOf(cameras).addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK));
        // The instructions were shown before.
        SharedPreferences prefs = (SharedPreferences) new LazyContextHolder(app).lazyHelper.getValue();
        // commit writes synchronously, so the face scan screen finds the flag set and skips its
        // instruction dialog.
        prefs.edit().putBoolean("SCAN_FACE_INSTRUCTION_KEY", true).commit();
        // The SDK is created before the launch because the capture screen uses the face SDK that
        // this call builds; the returned instance is not needed.
        IntegrationSDK.Companion.create(app, new EnvironmentConfig(List.of(Feature.Face.INSTANCE)), unasked(FileDataProvider.class),
                type -> new FaceModelFileMetadata(app.getFilesDir() + "/missing.ptl"), unasked(GuidMappingProvider.class),
                unasked(IT2PersistenceProvider.class), DebugMode.Disabled.INSTANCE);
        ArrayList<ScanBiometric> biometrics = new ArrayList<>();
        biometrics.add(new ScanBiometric.Face(LivenessConfig.Relaxed.INSTANCE, CameraFacing.Back.INSTANCE));
        Intent intent = new Intent(app, ScanActivity.class)
                .putParcelableArrayListExtra("scanBiometrics", biometrics)
                .putExtra("flowControl", new FlowOrchestrator.UnlimitedAttempts());
        // Started with plain launch, since this test reads no result and only looks at the
        // fragments.
        try (ActivityScenario<ScanActivity> scenario = ActivityScenario.launch(intent)) {
            shadowOf(Looper.getMainLooper()).idle();
            scenario.onActivity(activity -> {
                assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof FaceScanFragment);
                assertFalse(activity.isFinishing());
            });
        }
    }

    @Test
    public void emptyBiometricListFinishesWithEmptyResult() throws InterruptedException {
        AndroidKeyStoreStandIn.install();
        Application app = ApplicationProvider.getApplicationContext();
        // This test registers no cameras, grants no permission and installs no io handler, because
        // the empty list gives the screen nothing to scan.
        IntegrationSDK.Companion.create(app, new EnvironmentConfig(List.of(Feature.Face.INSTANCE)), unasked(FileDataProvider.class),
                type -> new FaceModelFileMetadata(app.getFilesDir() + "/missing.ptl"), unasked(GuidMappingProvider.class),
                unasked(IT2PersistenceProvider.class), DebugMode.Disabled.INSTANCE);
        Intent intent = new Intent(app, ScanActivity.class)
                .putParcelableArrayListExtra("scanBiometrics", new ArrayList<ScanBiometric>())
                .putExtra("flowControl", new FlowOrchestrator.UnlimitedAttempts());
        // Started for a result so that the result code can be read once the activity has finished.
        try (ActivityScenario<ScanActivity> scenario = ActivityScenario.launchActivityForResult(intent)) {
            // nothing to scan: the (empty) transformation runs and its result goes back to the caller
            for (int i = 0; i < 200 && scenario.getState() != Lifecycle.State.DESTROYED; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // If the loop ran out before the activity was destroyed, there is no finished result
            // to read and this line fails.
            assertEquals(Activity.RESULT_OK, scenario.getResult().getResultCode());
        }
    }

    @Test
    public void aScanDoneBeforeARecreateIsNotAskedForAgain() {
        AndroidKeyStoreStandIn.install();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK));
        SharedPreferences prefs = (SharedPreferences) new LazyContextHolder(app).lazyHelper.getValue();
        prefs.edit().putBoolean("SCAN_FACE_INSTRUCTION_KEY", true).commit();
        IntegrationSDK.Companion.create(app, new EnvironmentConfig(List.of(Feature.Face.INSTANCE)), unasked(FileDataProvider.class),
                type -> new FaceModelFileMetadata(app.getFilesDir() + "/missing.ptl"), unasked(GuidMappingProvider.class),
                unasked(IT2PersistenceProvider.class), DebugMode.Disabled.INSTANCE);
        ArrayList<ScanBiometric> biometrics = new ArrayList<>();
        biometrics.add(new ScanBiometric.Face(LivenessConfig.Relaxed.INSTANCE, CameraFacing.Back.INSTANCE));
        // Two entries: the first is completed before the recreate, and the second, which is the
        // last, is completed after it.
        biometrics.add(new ScanBiometric.Face(LivenessConfig.Relaxed.INSTANCE, CameraFacing.Back.INSTANCE));
        Intent intent = new Intent(app, ScanActivity.class)
                .putParcelableArrayListExtra("scanBiometrics", biometrics)
                .putExtra("flowControl", new FlowOrchestrator.UnlimitedAttempts());
        // A one-value template; the test checks only which fragment is shown, never the template's
        // contents.
        BiometricTemplate template = new BiometricTemplate(new double[] {1.0}, new Vendor("v"), new Modality("face", null));
        try (ActivityScenario<ScanActivity> scenario = ActivityScenario.launch(intent)) {
            shadowOf(Looper.getMainLooper()).idle();
            // Calls the screen's callback directly, as if the first face scan had finished; the
            // idle afterwards runs any main-thread work it posted.
            scenario.onActivity(activity -> activity.onFaceScanned(template));
            shadowOf(Looper.getMainLooper()).idle();
            // Destroys and rebuilds the activity, so the rest of the test checks that the rebuilt
            // instance still counts the first scan as done.
            scenario.recreate();
            scenario.onActivity(activity -> {
                // the second (last) scan ends the scanning: no further scan screen is put up
                Fragment shown = activity.getSupportFragmentManager().getFragments().get(0);
                // The second scan is the last entry, so the activity should end scanning instead
                // of showing another scan screen.
                activity.onFaceScanned(template);
                // Forces any fragment transaction the callback queued to run now, so that a
                // replacement fragment would already show in the check below.
                activity.getSupportFragmentManager().executePendingTransactions();
                // The same fragment instance means no new scan screen was added or swapped in.
                assertSame(shown, activity.getSupportFragmentManager().getFragments().get(0));
            });
        }
    }
}
