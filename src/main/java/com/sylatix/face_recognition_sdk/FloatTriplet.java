/*
 * Immutable holder of three float values, each set once by the constructor.
 */
package com.sylatix.face_recognition_sdk;

public final class FloatTriplet {
   public final float first;
   public final float second;
   public final float third;

   public FloatTriplet(float first, float second, float third) {
      this.first = first;
      this.second = second;
      this.third = third;
   }
}
