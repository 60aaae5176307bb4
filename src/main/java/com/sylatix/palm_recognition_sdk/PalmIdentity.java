/*
 * Wraps a PalmID engine instance. The constructor uses the license-only or the base-path
 * constructor, and when the engine reports valid it applies a fixed configuration, including
 * liveness relaxation and high-res matching. palmId is volatile and is read into a local before
 * use. isValid and getStatus tolerate a null engine, while captureEnrollment and getToken require
 * one.
 */
package com.sylatix.palm_recognition_sdk;

import com.sylatix.palm_recognition_sdk.utility.PalmHighResFeatureVector;
import com.lanvinex.palm.PalmID;
import com.lanvinex.palm.PalmStatus;
import com.lanvinex.palm.PalmStrictnessEnum;

public final class PalmIdentity {
   public boolean isEnrolled;
   public volatile PalmID palmId;

   public PalmIdentity(String license, String basePath, PalmHighResFeatureVector palmHighResFeatureVector, boolean relaxLiveness) {
      PalmID palmId;
      if (basePath == null) {
         palmId = new PalmID(license);
      } else {
         palmId = new PalmID(basePath, license);
      }

      // Configuration is applied only to a valid engine. An invalid one is still stored, so
      // isValid later reports false.
      if (palmId.IsValid()) {
         palmId.SetConfig("rotation_angle", "auto");
         palmId.SetConfig("num_highres", "3");
         palmId.SetConfig("detect_2iter", "true");
         palmId.SetConfig("num_output_fv", "1");
         palmId.SetConfig("relax_liveness", String.valueOf(relaxLiveness));
         // Any setting other than Enabled, including null, turns high-res matching off.
         if (palmHighResFeatureVector instanceof PalmHighResFeatureVector.Enabled) {
            palmId.SetConfig("match_highres", "true");
         } else {
            palmId.SetConfig("match_highres", "false");
         }
      }

      this.palmId = palmId;
   }

   public final boolean isValid() {
      PalmID palmId = this.palmId;
      return palmId != null ? palmId.IsValid() : false;
   }

   public final PalmStatus getStatus() {
      PalmID palmId = this.palmId;
      return palmId != null ? palmId.Status() : null;
   }

   public final void captureEnrollment() {
      PalmID palmId = this.palmId;
      // increase_range is turned off before each enrollment capture. The liveness status comes
      // from the SDK held by ScanSessionFactory.
      palmId.SetConfig("increase_range", "false");
      PalmID currentPalmId = this.palmId;
      int value = currentPalmId.Capture(PalmStrictnessEnum.Enrollment, ScanSessionFactory.requireSdk().getLivenessStatus()).value;
   }

   public final String getToken() {
      PalmID palmId = this.palmId;
      String token = palmId.GetConfig("token");
      return token;
   }
}
