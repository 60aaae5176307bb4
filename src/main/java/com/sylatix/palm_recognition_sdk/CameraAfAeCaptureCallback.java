/*
 * Camera2 capture callback that copies each completed frame's autofocus and auto-exposure states
 * into a PalmCameraController. While the controller's state is 1 or 3, it also stores the frame's
 * exposure time and sensitivity there, pulling a known sensitivity into the controller's
 * sensitivity range when one is set. Only in state 3 does it go on to ask the controller whether a
 * picture can be taken, and if so it marks capturing and calls takePicture(true). All mutable
 * state lives on the controller; the callback holds only the reference to it.
 */
package com.sylatix.palm_recognition_sdk;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Range;

import o.Preconditions;

public final class CameraAfAeCaptureCallback extends CameraCaptureSession.CaptureCallback {
    /**
     * Controller whose fields this callback reads and writes on every completed capture.
     */
    public final PalmCameraController scanner;

    public CameraAfAeCaptureCallback(PalmCameraController scanner) {
        this.scanner = scanner;
    }

    /**
     * Tracks the AF and AE states; in capture states it also records exposure time and sensitivity
     * and takes the picture once the controller is ready.
     */
    @Override
    public final void onCaptureCompleted(CameraCaptureSession session,
                                         CaptureRequest request, TotalCaptureResult result) {
        if (session == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("session")),
                    Preconditions.class.getName());
        }
        if (request == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("request")),
                    Preconditions.class.getName());
        }
        if (result == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("result")),
                    Preconditions.class.getName());
        }
        // The superclass call follows the null checks, so a null argument throws before any
        // controller state changes.
        super.onCaptureCompleted(session, request, result);
        // The controller keeps the AF state in displayRotation (canTakePicture reads it) and the AE
        // state in afState.
        Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
        // A frame without an AF state is treated as passive-unfocused, so the stored value is
        // always a concrete int.
        if (afState == null) {
            afState = CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED;
        }

        // The setter is called only when the value differs from the stored one.
        if (this.scanner.getDisplayRotation() != afState.intValue()) {
            this.scanner.setDisplayRotation(afState.intValue());
        }

        Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
        // A frame without an AE state is treated as converged.
        if (aeState == null) {
            aeState = CaptureResult.CONTROL_AE_STATE_CONVERGED;
        }

        if (this.scanner.getAfState() != aeState.intValue()) {
            this.scanner.setAfState(aeState.intValue());
        }

        int state = this.scanner.state;
        // State 1 only records exposure data; state 3 also reaches the picture step at the end;
        // any other state leaves the exposure fields untouched.
        if (state == 1 || state == 3) {
            try {
                this.scanner.exposureTime = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
            } catch (Exception e) {
                // -1 marks an exposure time that could not be read.
                this.scanner.exposureTime = -1L;
            }

            try {
                this.scanner.sensitivity = result.get(CaptureResult.SENSOR_SENSITIVITY);
            } catch (Exception e) {
                // -1 is the sentinel the range checks below test for, so an unreadable sensitivity
                // is never clamped.
                this.scanner.sensitivity = -1;
            }

            // Keep a known sensitivity inside the supported sensitivity range.
            sensitivityCheck:
            {
                // Lower bound first: a value below range.getLower() is raised to it and the
                // labelled block exits, so the upper check runs only for values not raised.
                // Example: with range [100, 3200], a reported 50 becomes 100.
                if (this.scanner.getSensitivityRange() != null) {
                    Integer sensitivity = this.scanner.getSensitivity();
                    if (sensitivity == null || sensitivity != -1) {
                        Integer currentSensitivity = this.scanner.getSensitivity();
                        if (currentSensitivity == null) {
                            throw Preconditions.wrapNpe(new NullPointerException(), Preconditions.class.getName());
                        }
                        int value = currentSensitivity.intValue();
                        Range range = this.scanner.getSensitivityRange();
                        if (range == null) {
                            throw Preconditions.wrapNpe(new NullPointerException(), Preconditions.class.getName());
                        }

                        Comparable lower = range.getLower();
                        Preconditions.checkNotNull(lower, "");
                        if (value < (Integer) lower) {
                            Range lowerRange = this.scanner.getSensitivityRange();
                            if (lowerRange == null) {
                                throw Preconditions.wrapNpe(new NullPointerException(),
                                        Preconditions.class.getName());
                            }

                            this.scanner.sensitivity = (Integer) lowerRange.getLower();
                            break sensitivityCheck;
                        }
                    }
                }

                // Upper bound: with range [100, 3200], a reported 6400 becomes 3200, while 800 is
                // kept unchanged.
                if (this.scanner.getSensitivityRange() != null) {
                    Integer sensitivity = this.scanner.getSensitivity();
                    if (sensitivity == null || sensitivity != -1) {
                        Integer currentSensitivity = this.scanner.getSensitivity();
                        if (currentSensitivity == null) {
                            throw Preconditions.wrapNpe(new NullPointerException(), Preconditions.class.getName());
                        }
                        int value = currentSensitivity.intValue();
                        Range range = this.scanner.getSensitivityRange();
                        if (range == null) {
                            throw Preconditions.wrapNpe(new NullPointerException(), Preconditions.class.getName());
                        }

                        Comparable upper = range.getUpper();
                        Preconditions.checkNotNull(upper, "");
                        if (value > (Integer) upper) {
                            Range upperRange = this.scanner.getSensitivityRange();
                            if (upperRange == null) {
                                throw Preconditions.wrapNpe(new NullPointerException(),
                                        Preconditions.class.getName());
                            }

                            this.scanner.sensitivity = (Integer) upperRange.getUpper();
                        }
                    }
                }
            }

            // State 1 ends here after recording exposure; only state 3 continues to the picture
            // step.
            if (this.scanner.state == 1) {
                return;
            }
            if (this.scanner.canTakePicture()) {
                // Capturing is marked before takePicture(true) is called, so the controller
                // already carries that mark when the picture request starts.
                this.scanner.markCapturing();
                this.scanner.takePicture(true);
            }
        }
    }
}
