/*
 * Compares two android Size values by width times height and returns -1, 0 or 1 from the sign of
 * the area difference; a null argument throws NullPointerException.
 */
package com.sylatix.face_recognition_sdk;

import android.util.Size;

import java.util.Comparator;

import o.Preconditions;

// Orders sizes by their pixel area.
public final class AreaComparator implements Comparator {
   /**
    * The products are taken in long so that large sizes cannot overflow int. For example,
    * 1920x1080 (2073600) against 1280x720 (921600) gives a positive difference, so the result is
    * 1.
    */
   @Override
   public final int compare(Object lhs, Object rhs) {
      Size lhsSize = (Size)lhs;
      Size rhsSize = (Size)rhs;
      if (lhsSize == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("lhs")), Preconditions.class.getName());
      } else if (rhsSize == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("rhs")), Preconditions.class.getName());
      } else {
         return Long.signum((long)lhsSize.getWidth() * (long)lhsSize.getHeight() - (long)rhsSize.getWidth() * (long)rhsSize.getHeight());
      }
   }
}
