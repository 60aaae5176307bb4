/*
 * Copies autofocus and auto-exposure states from each completed Camera2 capture into the shared
 * PalmCameraController, then asks the controller to refresh its focus capabilities. Results are
 * applied one at a time under this callback's own lock. A state key missing from the result falls
 * back to a fixed default instead of null.
 */
package com.sylatix.palm_recognition_sdk;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final class AutoFocusCaptureCallback extends CameraCaptureSession.CaptureCallback {
   public final PalmCameraController cameraController;

   public AutoFocusCaptureCallback(PalmCameraController cameraController) {
      super();
      this.cameraController = cameraController;
   }

   @Override
   public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
      // The controller is updated before the superclass callback runs.
      this.applyCaptureResult(result);
      super.onCaptureCompleted(session, request, result);
   }

   public final void applyCaptureResult(CaptureResult result) {
      // Locks on this callback, so results arriving on different threads cannot interleave their
      // updates to the controller.
      synchronized (this) {
         // Missing AF state counts as 6, missing AE state as 2. The controller keeps the AF state in
         // displayRotation (canTakePicture reads it) and the AE state in afState.
         Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
         if (afState == null) {
            afState = 6;
         }

         // The setter runs only when the value differs, so repeated identical results leave the
         // controller untouched.
         if (this.cameraController.getDisplayRotation() != afState) {
            this.cameraController.setDisplayRotation(afState);
         }

         Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
         if (aeState == null) {
            aeState = 2;
         }

         if (this.cameraController.getAfState() != aeState) {
            this.cameraController.setAfState(aeState);
         }

         // Runs after both states are stored, so any refresh that reads them sees this result's
         // values.
         this.cameraController.updateFocusCapabilities();

         try {
            Float focusDistance = result.get(CaptureResult.LENS_FOCUS_DISTANCE);
         } catch (NullPointerException ignored) {
         }

         this.cameraController.getDisplayRotation();
         this.cameraController.getAfState();
         Long exposureTime = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
         Integer sensitivity = result.get(CaptureResult.SENSOR_SENSITIVITY);
      }
   }
}
