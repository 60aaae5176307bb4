/*
 * Immutable value holding one match of a score-fusion query: the matched guid, its distance and
 * normalized score, and the vendor, modality and IndexSource it came from. It provides value-style
 * toString, equals and hashCode built from its fields.
 */
package com.sylatix.similarity_search;

import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import o.zzfr;

public final class ScoreFusionQueryMatchData {
   public final String guid;
   public final float distance;
   public final float normalizedScore;
   public final Vendor vendor;
   public final Modality modality;
   public final IndexSource indexSource;

   /**
    * Each null reference argument is reported to zzfr.RemoteActionCompatParcelizer by its
    * parameter name; the two floats have no range check.
    */
   public ScoreFusionQueryMatchData(String guid, float distance, float normalizedScore, Vendor vendor, Modality modality, IndexSource indexSource) {
      if (guid == null) {
         zzfr.RemoteActionCompatParcelizer("guid");
      }
      if (vendor == null) {
         zzfr.RemoteActionCompatParcelizer("vendor");
      }
      if (modality == null) {
         zzfr.RemoteActionCompatParcelizer("modality");
      }
      if (indexSource == null) {
         zzfr.RemoteActionCompatParcelizer("indexSource");
      }
      this.guid = guid;
      this.distance = distance;
      this.normalizedScore = normalizedScore;
      this.vendor = vendor;
      this.modality = modality;
      this.indexSource = indexSource;
   }

   @Override
   public final String toString() {
      String guid = this.guid;
      float distance = this.distance;
      float normalizedScore = this.normalizedScore;
      Vendor vendor = this.vendor;
      Modality modality = this.modality;
      IndexSource indexSource = this.indexSource;
      return "ScoreFusionQueryMatchData(guid=" + guid + ", distance=" + distance + ", normalizedScore=" + normalizedScore + ", vendor=" + vendor + ", modality=" + modality + ", indexSource=" + indexSource + ")";
   }

   // guid and indexSource are left out of equality
   @Override
   public final int hashCode() {
      // Combines as ((distanceHash * 31 + scoreHash) * 31 + vendorHash) * 31 + modalityHash, with
      // int overflow wrapping. Example: two matches with distance 0.5, score 0.9 and the same
      // vendor and modality hash alike even when their guids differ.
      int distanceHash = Float.hashCode(this.distance);
      int scoreHash = Float.hashCode(this.normalizedScore);
      int vendorHash = this.vendor.hashCode();
      return this.modality.hashCode() + (vendorHash + (scoreHash + distanceHash * 31) * 31) * 31;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof ScoreFusionQueryMatchData)) {
         return false;
      }
      float distance = this.distance;
      ScoreFusionQueryMatchData that = (ScoreFusionQueryMatchData) other;
      // Floats are compared with ==, so a NaN distance or score never equals itself, while 0.0 and
      // -0.0 compare equal.
      if (distance == that.distance && this.normalizedScore == that.normalizedScore) {
         Vendor vendor = this.vendor;
         Vendor otherVendor = that.vendor;
         if (vendor == null ? otherVendor != null : !vendor.equals(otherVendor)) {
            return false;
         }
         Modality modality = this.modality;
         Modality otherModality = that.modality;
         if (modality == null ? otherModality != null : !modality.equals(otherModality)) {
            return false;
         }
         return true;
      }
      return false;
   }
}
