/*
 * Starts the face-scan UI in one of two forms. getScanFragment returns a FaceScanFragment that
 * carries its inputs in an arguments Bundle. Three startActivityDetection overloads start
 * ScanFaceActivity with the inputs as Intent extras and return its result through the caller's
 * Activity, an ActivityResultLauncher or a Fragment. Every entry point throws on any null argument
 * before building anything. The fragment and activity routes use different keys for the liveness
 * config and camera facing but share FLOW_ORCHESTRATOR_KEY, so code reading them must match the
 * route that wrote them.
 */
package com.sylatix.face_recognition_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sylatix.face_recognition_sdk.data.models.LivenessConfig;
import com.sylatix.face_recognition_sdk.domain.manager.FaceScannerManager;
import com.sylatix.face_recognition_sdk.ui.scan.ScanFaceActivity;
import com.sylatix.face_recognition_sdk.utility.camera.CameraFacing;
import com.sylatix.utils_data.FlowOrchestrator;

import androidx.activity.result.ActivityResultLauncher;
import o.Preconditions;

public final class FaceScanLauncher implements FaceScannerManager {
   /**
    * The bundle stores the three values as Parcelables under LIVENESS_CONFIG_KEY,
    * CAMERA_FACING_KEY and FLOW_ORCHESTRATOR_KEY. Nothing here attaches the returned fragment, so
    * the caller must add it to its own host.
    */
   @Override
   public final Fragment getScanFragment(LivenessConfig livenessConfig, CameraFacing cameraSide, FlowOrchestrator flowOrchestrator) {
      if (livenessConfig == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("livenessConfig")), Preconditions.class.getName());
      } else if (cameraSide == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("cameraFacing")), Preconditions.class.getName());
      } else if (flowOrchestrator == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("flowOrchestrator")), Preconditions.class.getName());
      } else {
         Fragment fragment = new FaceScanFragment();
         Bundle arguments = new Bundle();
         arguments.putParcelable("LIVENESS_CONFIG_KEY", livenessConfig);
         arguments.putParcelable("CAMERA_FACING_KEY", cameraSide);
         arguments.putParcelable("FLOW_ORCHESTRATOR_KEY", flowOrchestrator);
         fragment.setArguments(arguments);
         return fragment;
      }
   }

   /**
    * The activity's onActivityResult receives the scan result under requestCode. The extras are
    * scanLivenessConfig, scanCameraFacing and FLOW_ORCHESTRATOR_KEY, the same across all three
    * overloads.
    */
   @Override
   public final void startActivityDetection(Activity activity, int requestCode, LivenessConfig livenessConfig, CameraFacing cameraSide, FlowOrchestrator flowOrchestrator) {
      if (activity == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("activity")), Preconditions.class.getName());
      } else if (livenessConfig == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("livenessConfig")), Preconditions.class.getName());
      } else if (cameraSide == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("cameraFacing")), Preconditions.class.getName());
      } else if (flowOrchestrator == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("flowOrchestrator")), Preconditions.class.getName());
      } else {
         Intent intent = new Intent(activity, ScanFaceActivity.class);
         intent.putExtra("scanLivenessConfig", livenessConfig);
         intent.putExtra("scanCameraFacing", cameraSide);
         intent.putExtra("FLOW_ORCHESTRATOR_KEY", flowOrchestrator);
         activity.startActivityForResult(intent, requestCode);
      }
   }

   /**
    * This overload uses the Activity Result API. The Context is used only to build the Intent, and
    * the result goes to the callback resultLauncher was registered with, so no request code is
    * needed.
    */
   @Override
   public final void startActivityDetection(Context context, ActivityResultLauncher resultLauncher, LivenessConfig livenessConfig, CameraFacing cameraSide, FlowOrchestrator flowOrchestrator) {
      if (context == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("context")), Preconditions.class.getName());
      } else if (resultLauncher == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("resultLauncher")), Preconditions.class.getName());
      } else if (livenessConfig == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("livenessConfig")), Preconditions.class.getName());
      } else if (cameraSide == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("cameraFacing")), Preconditions.class.getName());
      } else if (flowOrchestrator == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("flowOrchestrator")), Preconditions.class.getName());
      } else {
         Intent intent = new Intent(context, ScanFaceActivity.class);
         intent.putExtra("scanLivenessConfig", livenessConfig);
         intent.putExtra("scanCameraFacing", cameraSide);
         intent.putExtra("FLOW_ORCHESTRATOR_KEY", flowOrchestrator);
         resultLauncher.launch(intent);
      }
   }

   /**
    * The Intent is built from fragment.getContext(), which is null while the fragment is not
    * attached, so call this only on an attached fragment. The result comes back to the fragment's
    * onActivityResult with requestCode.
    */
   @Override
   public final void startActivityDetection(Fragment fragment, int requestCode, LivenessConfig livenessConfig, CameraFacing cameraSide, FlowOrchestrator flowOrchestrator) {
      if (fragment == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("fragment")), Preconditions.class.getName());
      } else if (livenessConfig == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("livenessConfig")), Preconditions.class.getName());
      } else if (cameraSide == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("cameraFacing")), Preconditions.class.getName());
      } else if (flowOrchestrator == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("flowOrchestrator")), Preconditions.class.getName());
      } else {
         Intent intent = new Intent(fragment.getContext(), ScanFaceActivity.class);
         intent.putExtra("scanLivenessConfig", livenessConfig);
         intent.putExtra("scanCameraFacing", cameraSide);
         intent.putExtra("FLOW_ORCHESTRATOR_KEY", flowOrchestrator);
         fragment.startActivityForResult(intent, requestCode);
      }
   }
}
