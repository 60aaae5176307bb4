/*
 * Static helpers for android.graphics.Rect: widening a box with clamping to image bounds, and
 * testing whether a box fits a frame of a given rotation.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Rect;

import o.NullChecks;

public abstract class RectUtilsKt {
   // Grows the rect by 20% of its size and clamps it to the given bounds
   public static final Rect expandRect(Rect rect, int right, int bottom) {
      if (rect == null) {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("<this>")), NullChecks.class.getName());
      } else {
         Rect expanded = new Rect();
         // Each side moves out by 10% of the dimension in integer steps: width 105 gives 105 * 20
         // / 100 / 2 = 10 pixels per side.
         int horizontalMargin = rect.width() * 20 / 100 / 2;
         int verticalMargin = rect.height() * 20 / 100 / 2;
         expanded.left = rect.left - horizontalMargin;
         expanded.right = rect.right + horizontalMargin;
         expanded.top = rect.top - verticalMargin;
         expanded.bottom = rect.bottom + verticalMargin;
         // Clamping to 0 and to the right and bottom limits can leave a smaller margin on sides
         // that touch an edge.
         if (expanded.left < 0) {
            expanded.left = 0;
         }

         if (expanded.top < 0) {
            expanded.top = 0;
         }

         if (expanded.right > right) {
            expanded.right = right;
         }

         if (expanded.bottom > bottom) {
            expanded.bottom = bottom;
         }

         return expanded;
      }
   }

   /**
    * Only rotations 0, 90, 180 and 270 are accepted; any other value throws
    * IllegalArgumentException. Edges equal to the limits count as inside.
    */
   public static final boolean isWithinBounds(Rect rect, int width, int height, int rotation) {
      if (rect == null) {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("<this>")), NullChecks.class.getName());
      } else {
         switch(rotation) {
         case 0:
         case 180:
            return rect.left >= 0 && rect.top >= 0 && rect.right <= width && rect.bottom <= height;
         case 90:
         case 270:
            // Width and height are swapped for rotated frames
            return rect.left >= 0 && rect.top >= 0 && rect.right <= height && rect.bottom <= width;
         default:
            throw new IllegalArgumentException("Invalid rotation: " + rotation);
         }
      }
   }
}
