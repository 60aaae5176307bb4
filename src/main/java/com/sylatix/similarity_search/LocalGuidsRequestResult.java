/*
 * Holds the outcome of a local guids request: modality, vendor, a list of ids and endTime, the
 * wall-clock milliseconds when the object was made. The three-argument constructor checks its
 * arguments and stamps the time. The five-argument one, used when decoding, takes endTime as given
 * after checking the seen-field mask. Equality and hashing cover all four fields, while toString
 * leaves out the ids.
 */
package com.sylatix.similarity_search;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerialName;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

import common.Preconditions;

@Serializable
@SerialName("LocalGuidsRequestResult")
public final class LocalGuidsRequestResult extends RequestResult {

   public static final EntrySerializerAccessor Companion = new EntrySerializerAccessor();
   /**
    * Only slot 3, the ArrayListSerializer for the ids list, holds a serializer; the null slots are
    * for the other fields.
    */
   public static final KSerializer[] childSerializers = {null, null, null, new ArrayListSerializer<>(IdToGuidSerializer.INSTANCE)};
   public final long endTime;
   public final String modality;
   public final String vendor;
   public final List ids;


   public LocalGuidsRequestResult(String modality, String vendor, List ids) {
      super(0);
      if (modality == null) {
         Preconditions.failNull("modality");
      }

      if (vendor == null) {
         Preconditions.failNull("vendor");
      }

      if (ids == null) {
         Preconditions.failNull("ids");
      }

      // The time is read once and stored as endTime, so two results built from equal arguments
      // differ unless made in the same millisecond.
      long currentTimeMillis = System.currentTimeMillis();
      if (modality == null) {
         Preconditions.failNull("modality");
      }

      if (vendor == null) {
         Preconditions.failNull("vendor");
      }

      this.endTime = currentTimeMillis;
      this.modality = modality;
      this.vendor = vendor;
      this.ids = ids;
   }

   // Used by the generated serializer; all four fields are required.
   public LocalGuidsRequestResult(int seenFields, long endTime, String modality, String vendor, List ids) {
      super();
      // 15 sets bits 0 to 3, one per field; a mask such as 7 lacks bit 3 and goes to
      // throwMissingFieldException with the serializer's descriptor.
      if (15 != (seenFields & 15)) {
         PluginExceptionsKt.throwMissingFieldException(seenFields, 15, LocalGuidsRequestResultSerializer.descriptor);
      }

      this.endTime = endTime;
      this.modality = modality;
      this.vendor = vendor;
      this.ids = ids;
   }

   @Override
   public final long durationMillis() {
      // Returns endTime itself, the stored timestamp, with no subtraction.
      return this.endTime;
   }

   @Override
   public final String toString() {
      long endTime = this.endTime;
      String modality = this.modality;
      String vendor = this.vendor;
      StringBuilder builder = new StringBuilder("LocalGuidsRequestResult(endTime=");
      builder.append(endTime);
      builder.append(", modality='");
      builder.append(modality);
      builder.append("', vendor='");
      builder.append(vendor);
      builder.append("')");
      return builder.toString();
   }

   @Override
   public final int hashCode() {
      int endTimeHash = Long.hashCode(this.endTime);
      int modalityHash = this.modality.hashCode();
      int vendorHash = this.vendor.hashCode();
      List ids = this.ids;
      // Expands to ((endTimeHash * 31 + modalityHash) * 31 + vendorHash) * 31 + idsHash, with 0
      // for a null ids list.
      return (vendorHash + (modalityHash + endTimeHash * 31) * 31) * 31 + (ids == null ? 0 : ids.hashCode());
   }

   @Override
   public final boolean equals(Object other) {
      // Identical references are equal at once; otherwise each field is compared in turn.
      if (this != other) {
         if (!(other instanceof LocalGuidsRequestResult)) {
            return false;
         }

         LocalGuidsRequestResult result = (LocalGuidsRequestResult)other;
         if (this.endTime != result.endTime) {
            return false;
         }

         if (this.modality == null ? result.modality != null : !this.modality.equals(result.modality)) {
            return false;
         }

         if (this.vendor == null ? result.vendor != null : !this.vendor.equals(result.vendor)) {
            return false;
         }

         if (this.ids == null ? result.ids != null : !this.ids.equals(result.ids)) {
            return false;
         }
      }

      return true;
   }
}
