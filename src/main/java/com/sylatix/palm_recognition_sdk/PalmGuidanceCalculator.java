/*
 * Turns the first detected palm's quadrilateral into guidance: a position, a size ratio and a
 * distance hint. The centre is the midpoint of corners a and c. The size ratio is half the a–c
 * diagonal divided by the shorter preview side. Static fields keep the last centre between calls,
 * and a frame whose centre repeats the previous one on either axis yields null.
 */
package com.sylatix.palm_recognition_sdk;

import com.lanvinex.palm.PalmQuad;
import com.lanvinex.palm.PalmsDetectedMessage;

public abstract class PalmGuidanceCalculator {
   public static float lastCenterY;
   public static float lastCenterX;
   /**
    * Mutable lower bound: a size ratio at or below this value maps to the far end of the scale,
    * -135.
    */
   public static float minAspectRatio = 0.343F;

   public static PalmDistance computeGuidance(PalmsDetectedMessage message) {
      // Only palms[0] is used, so an empty palms array throws.
      PalmQuad quad = message.palms[0].quad;
      float cx = quad.cx;
      float ax = quad.ax;
      float centerX = (cx + ax) / 2.0F;
      float cy = quad.cy;
      float ay = quad.ay;
      float centerY = (cy + ay) / 2.0F;
      PalmDistance guidance;
      // Both coordinates must differ from the last call; a palm that moves along only one axis
      // returns null.
      if (lastCenterX != centerX && lastCenterY != centerY) {
         float dx = cx - ax;
         float dy = cy - ay;
         float halfDiagonal = (float) Math.sqrt(dy * dy + dx * dx) / 2.0F;
         lastCenterX = centerX;
         lastCenterY = centerY;
         PalmSizePair frameSize = PalmCameraController2.INSTANCE.previewSize;
         int frameWidth = frameSize.width;
         int frameHeight = frameSize.height;
         float width = frameWidth;
         float savedCenterY = lastCenterY;
         float scaleX = (float) ((double) PalmCounters.successCount / width);
         float height = frameHeight;
         float savedCenterX = lastCenterX;
         float scaleY = (float) ((double) PalmCounters.failureCount / height);
         float sizeRatio = halfDiagonal / Math.min(frameWidth, frameHeight);
         // Maps the palm size onto a -135..135 distance scale, 0 at a ratio of 0.514
         float distance = 135.0F;
         // Example: a ratio of 0.6 gives (0.086 / 0.15) × 135 ≈ 77 (OK), and 0.7 gives ≈ 167,
         // which stays capped at 135 (too close).
         if (sizeRatio == 0.514F) {
            distance = 0.0F;
         } else if (sizeRatio > 0.514F) {
            float tooClose = (sizeRatio - 0.514F) / 0.14999998F * 135.0F;
            if (!(tooClose > 135.0F)) {
               distance = tooClose;
            }
         } else {
            // Example: a ratio of 0.4 gives (0.114 / 0.171) × -135 = -90, which is below -80, so
            // the palm is too far.
            distance = (0.514F - sizeRatio) / (0.514F - minAspectRatio) * -135.0F;
            if (distance < -135.0F) {
               distance = -135.0F;
            }
         }

         PalmState hint;
         // Strictly between -80 and 80 is OK. At 80 or above the palm is too close, and at -80 or
         // below it is too far.
         if (distance > -80.0F) {
            if (distance < 80.0F) {
               hint = OkDistanceState.INSTANCE;
            } else {
               hint = TooCloseHint.INSTANCE;
            }
         } else {
            hint = ScanTooFarState.instance;
         }

         guidance = new PalmDistance((int) ((width - savedCenterY) * scaleX), (int) ((height - savedCenterX) * scaleY), sizeRatio, hint);
      } else {
         guidance = null;
      }

      return guidance;
   }
}
