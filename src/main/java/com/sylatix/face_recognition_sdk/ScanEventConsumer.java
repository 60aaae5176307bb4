/*
 * Dispatches each face-scan event to the fragment it was built with, branching on the event type.
 * A template event hands its BiometricTemplate to the fragment's scanFaceCallback, an
 * attempt-result event goes to handleAttemptResult, and a boolean event controls the camera only
 * on devices whose brand is famoco. Events matching none of the three branches are ignored.
 */
package com.sylatix.face_recognition_sdk;

import android.os.Build;

import com.sylatix.debug_sdk.util.AttemptResult;
import com.sylatix.face_recognition_sdk.external.ScanFaceCallback;
import com.sylatix.utils_data.BiometricTemplate;

import kotlin.UninitializedPropertyAccessException;

import o.DeviceProperties;
import androidx.camera.lifecycle.ProcessCameraProvider;
import kotlin.text.StringsKt;
import o.NullChecks;

public final class ScanEventConsumer implements DeviceProperties {
    public final FaceScanFragment presenter;

    public ScanEventConsumer(FaceScanFragment faceScanFragment) {
        this.presenter = faceScanFragment;
    }

    @Override
    public final void accept(Object o1) {
        FaceScanEvent securityResult = (FaceScanEvent) o1;
        if (securityResult == null) {
            // A null event is not skipped; it throws a NullPointerException passed through
            // NullChecks.
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("it")), NullChecks.class.getName());
        } else if (securityResult instanceof TemplateHolder) {
            BiometricTemplate biometricTemplate = ((TemplateHolder) securityResult).biometricTemplate;
            ScanFaceCallback scanFaceCallback = this.presenter.scanFaceCallback;
            // scanFaceCallback must be set on the fragment before any template event arrives;
            // otherwise an UninitializedPropertyAccessException is thrown and the template is
            // never delivered.
            if (scanFaceCallback == null) {
                String message = new StringBuilder("lateinit property ").append("scanFaceCallback")
                        .append(" has not been initialized").toString();
                throw NullChecks.values(new UninitializedPropertyAccessException(message), NullChecks.class.getName());
            }
            scanFaceCallback.onFaceScanned(biometricTemplate);
        } else if (securityResult instanceof AttemptResultEvent) {
            AttemptResult attemptResult = ((AttemptResultEvent) securityResult).attemptResult;
            this.presenter.handleAttemptResult(attemptResult);
        } else if (securityResult instanceof BooleanScanFaceEvent) {
            boolean value = ((BooleanScanFaceEvent) securityResult).value;
            String brand = Build.BRAND;
            // Build.BRAND goes to NullChecks.valueOf before the comparison, which ignores case, so
            // a brand of FAMOCO also matches.
            NullChecks.valueOf(brand, "");
            // On any other brand a boolean event has no effect.
            if (StringsKt.equals(brand, "famoco", true)) {
                // True unbinds the camera when the scanner has a bound camera provider, else
                // nothing happens; false restarts the scan.
                if (value) {
                    CameraSessionManager cameraSessionManager = this.presenter.faceScanner;
                    if (cameraSessionManager != null) {
                        ProcessCameraProvider cameraProvider = cameraSessionManager.camera;
                        if (cameraProvider != null) {
                            // CameraX unbindAll removes every use case bound to this provider, not
                            // only the scan preview.
                            cameraProvider.unbindAll();
                            return;
                        }
                    }
                } else {
                    this.presenter.startFacesFromSessionScan();
                }
            }
        }
    }
}
