/*
 * Orders FloatScoreItem objects by distance, smallest first, by boxing each item's float distance
 * and comparing the pair with Float.compareTo.
 */
package com.sylatix.similarity_search;

import java.util.Comparator;

// Orders items by ascending distance.
public final class DistanceComparator2 implements Comparator {

   @Override
   public final int compare(Object first, Object second) {
      float distance = ((FloatScoreItem)first).getDistance();
      float otherDistance = ((FloatScoreItem)second).getDistance();
      Comparable boxedDistance = distance;
      Float boxedOther = otherDistance;
      if (boxedDistance == boxedOther) {
         return 0;
      }
      if (boxedDistance == null) {
         return -1;
      }
      if (boxedOther == null) {
         return 1;
      }
      // Float.compareTo places NaN after all other values and -0.0 before 0.0.
      return boxedDistance.compareTo(boxedOther);
   }
}
