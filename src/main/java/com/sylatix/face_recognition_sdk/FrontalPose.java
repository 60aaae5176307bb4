/*
 * A pose value describing a frontal face, built with the message "Face was frontal". FRONTAL is a
 * shared instance, but because the constructor is public, equality is decided by type.
 */
package com.sylatix.face_recognition_sdk;

public final class FrontalPose extends FacePose {
   public static final FrontalPose FRONTAL = new FrontalPose();

   public FrontalPose() {
      super(null, "Face was frontal");
   }

   /**
    * Any two FrontalPose objects are equal, and the fixed hashCode below keeps hashing consistent
    * with that.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FrontalPose)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return -640490096;
   }

   @Override
   public final String toString() {
      return "Frontal";
   }
}
