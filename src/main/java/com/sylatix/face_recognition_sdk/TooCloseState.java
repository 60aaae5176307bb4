/*
 * FaceStatus for a face too close to the camera, pairing a string resource with a log message.
 * equals matches any TooCloseState, and the constant hashCode stays consistent with that, even for
 * instances besides the shared one.
 */
package com.sylatix.face_recognition_sdk;

public final class TooCloseState extends FaceStatus {
   public static final TooCloseState instance = new TooCloseState();

   public TooCloseState() {
      super(R.string.screen_face_face_distance_too_close, "Face was too close to the camera");
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof TooCloseState;
      }
   }

   @Override
   public final int hashCode() {
      return 1030495298;
   }

   @Override
   public final String toString() {
      return "TooClose";
   }
}
