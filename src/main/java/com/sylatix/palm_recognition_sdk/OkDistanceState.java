/*
 * Stateless palm state that shows the capturing-in-progress text; one shared instance is kept, and
 * any two OkDistanceState objects count as equal.
 */
package com.sylatix.palm_recognition_sdk;

public final class OkDistanceState extends PalmState {
   public static final OkDistanceState INSTANCE = new OkDistanceState();

   public OkDistanceState() {
      super(R.string.screen_scan_palm_capturing_in_progress);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof OkDistanceState) {
            return true;
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      // A fixed value for every instance, which agrees with equals because equals ignores fields.
      return -1792454460;
   }

   @Override
   public final String toString() {
      return "OkDistance";
   }
}
