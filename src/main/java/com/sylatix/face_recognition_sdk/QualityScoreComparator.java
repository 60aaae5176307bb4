/*
 * Comparator over Pairs whose first element is a FaceDetectionDataContainer, ordering them by the
 * sharpness of frameQuality from highest to lowest.
 */
package com.sylatix.face_recognition_sdk;

import java.util.Comparator;

import kotlin.Pair;

public final class QualityScoreComparator implements Comparator {
   // Orders by descending frame quality score
   @Override
   public final int compare(Object first, Object second) {
      float secondScore = ((FaceDetectionDataContainer) ((Pair) second).getFirst()).frameQuality.sharpness;
      float firstScore = ((FaceDetectionDataContainer) ((Pair) first).getFirst()).frameQuality.sharpness;
      // Comparing second to first reverses natural order: sharpness 120 against 80 yields a
      // negative result, so the 120 frame sorts first.
      Comparable comparable = secondScore;
      Float other = firstScore;
      if (comparable == other) {
         return 0;
      }
      if (comparable == null) {
         return -1;
      }
      if (other == null) {
         return 1;
      }
      return comparable.compareTo(other);
   }
}
