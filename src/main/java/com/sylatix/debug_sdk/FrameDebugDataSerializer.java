/*
 * Converts FrameDebugData, a set of eleven integer frame counters, to and from any
 * kotlinx.serialization format. Serialization brackets the data class's own write$Self method with
 * beginStructure and endStructure. Deserialization reads each counter into a local int, records in
 * a bit mask which indices arrived, and passes the mask and the values to the data class's
 * constructor that takes the mask. The descriptor built in the static block registers every
 * counter as optional. Its element order (0–10) must match childSerializers, the sequential branch
 * and the switch.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FrameDebugData;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import o.NullChecks;

public final class FrameDebugDataSerializer implements GeneratedSerializer {
   /**
    * Stateless singleton; it must exist before the descriptor, whose constructor receives it.
    */
   public static final FrameDebugDataSerializer INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   @Override
   public final KSerializer[] childSerializers() {
      // One IntSerializer instance serves all eleven elements; the array length must stay equal to
      // the descriptor's element count.
      IntSerializer intSerializer = IntSerializer.INSTANCE;
      return new KSerializer[]{(KSerializer)intSerializer, (KSerializer)intSerializer, (KSerializer)intSerializer, (KSerializer)intSerializer, (KSerializer)intSerializer, (KSerializer)intSerializer, (KSerializer)intSerializer, (KSerializer)intSerializer, (KSerializer)intSerializer, (KSerializer)intSerializer, (KSerializer)intSerializer};
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return (SerialDescriptor)descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      FrameDebugData data = (FrameDebugData)value;
      // A null encoder or value throws a NullPointerException whose message carries the parameter
      // name.
      if(encoder == null) {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("encoder")), NullChecks.class.getName());
      }
      if(data == null) {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("value")), NullChecks.class.getName());
      }
      SerialDescriptor serialDescriptor = this.getDescriptor();
      // The data class writes its own fields between beginStructure and endStructure on the same
      // descriptor.
      CompositeEncoder structureEncoder = encoder.beginStructure(serialDescriptor);
      FrameDebugData.write$Self$debug_sdk_prodRelease(data, structureEncoder, serialDescriptor);
      structureEncoder.endStructure(serialDescriptor);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      if(decoder == null) {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("decoder")), NullChecks.class.getName());
      }
      SerialDescriptor serialDescriptor = this.getDescriptor();
      CompositeDecoder structureDecoder = decoder.beginStructure(serialDescriptor);
      boolean reading = true;
      // bit n is set once element n has been read
      int seenMask = 0;
      // Locals start at 0 so they are definitely assigned; an element that never arrives keeps 0
      // here and leaves its mask bit clear.
      int acceptedFrames = 0;
      int receivedFrames = 0;
      int rejectedFrames = 0;
      int faceDetectorProcessedFrames = 0;
      int mtccnFailedFrames = 0;
      int mtccnSuccessFrames = 0;
      int failedFrames = 0;
      int qualityCheckFrames = 0;
      int skippedFrames = 0;
      int livenessFailedFrames = 0;
      int livenessPassedFrames = 0;
      // In sequential mode the format delivers all eleven elements once, in index order, so they
      // are read straight through and the mask becomes 2047 (0x7FF), the low eleven bits.
      if(structureDecoder.decodeSequentially()) {
         acceptedFrames = structureDecoder.decodeIntElement(serialDescriptor, 0);
         receivedFrames = structureDecoder.decodeIntElement(serialDescriptor, 1);
         rejectedFrames = structureDecoder.decodeIntElement(serialDescriptor, 2);
         faceDetectorProcessedFrames = structureDecoder.decodeIntElement(serialDescriptor, 3);
         mtccnFailedFrames = structureDecoder.decodeIntElement(serialDescriptor, 4);
         mtccnSuccessFrames = structureDecoder.decodeIntElement(serialDescriptor, 5);
         failedFrames = structureDecoder.decodeIntElement(serialDescriptor, 6);
         qualityCheckFrames = structureDecoder.decodeIntElement(serialDescriptor, 7);
         skippedFrames = structureDecoder.decodeIntElement(serialDescriptor, 8);
         livenessFailedFrames = structureDecoder.decodeIntElement(serialDescriptor, 9);
         livenessPassedFrames = structureDecoder.decodeIntElement(serialDescriptor, 10);
         seenMask = 2047;
      }
      else {
         // Otherwise elements can arrive in any order, or be repeated or missing: each index from
         // decodeElementIndex is read and its bit is ORed in until -1 marks the end. For input
         // with only number_of_accepted_frames and number_of_skipped_frames, indices 0 and 8 give
         // mask 1 | 0x100 = 257.
         while(reading) {
            int index = structureDecoder.decodeElementIndex(serialDescriptor);
            switch(index) {
               case -1: {
                  reading = false;
                  break;
               }
               case 0: {
                  acceptedFrames = structureDecoder.decodeIntElement(serialDescriptor, 0);
                  // A repeated key overwrites the earlier value, and the bit is simply set again.
                  seenMask |= 1;
                  break;
               }
               case 1: {
                  receivedFrames = structureDecoder.decodeIntElement(serialDescriptor, 1);
                  seenMask |= 2;
                  break;
               }
               case 2: {
                  rejectedFrames = structureDecoder.decodeIntElement(serialDescriptor, 2);
                  seenMask |= 4;
                  break;
               }
               case 3: {
                  faceDetectorProcessedFrames = structureDecoder.decodeIntElement(serialDescriptor, 3);
                  seenMask |= 8;
                  break;
               }
               case 4: {
                  mtccnFailedFrames = structureDecoder.decodeIntElement(serialDescriptor, 4);
                  seenMask |= 0x10;
                  break;
               }
               case 5: {
                  mtccnSuccessFrames = structureDecoder.decodeIntElement(serialDescriptor, 5);
                  seenMask |= 0x20;
                  break;
               }
               case 6: {
                  failedFrames = structureDecoder.decodeIntElement(serialDescriptor, 6);
                  seenMask |= 0x40;
                  break;
               }
               case 7: {
                  qualityCheckFrames = structureDecoder.decodeIntElement(serialDescriptor, 7);
                  seenMask |= 0x80;
                  break;
               }
               case 8: {
                  skippedFrames = structureDecoder.decodeIntElement(serialDescriptor, 8);
                  seenMask |= 0x100;
                  break;
               }
               case 9: {
                  livenessFailedFrames = structureDecoder.decodeIntElement(serialDescriptor, 9);
                  seenMask |= 0x200;
                  break;
               }
               case 10: {
                  livenessPassedFrames = structureDecoder.decodeIntElement(serialDescriptor, 10);
                  seenMask |= 0x400;
                  break;
               }
               default: {
                  // Any index other than -1 or 0–10 ends decoding with UnknownFieldException.
                  throw new UnknownFieldException(index);
               }
            }
         }
      }
      // Closes the structure opened above once the last element has been consumed.
      structureDecoder.endStructure(serialDescriptor);
      // The mask goes first, so the constructor receives, alongside the eleven counters, the
      // record of which ones were present; the marker argument is null.
      return new FrameDebugData(seenMask, acceptedFrames, receivedFrames, rejectedFrames, faceDetectorProcessedFrames, mtccnFailedFrames, mtccnSuccessFrames, failedFrames, qualityCheckFrames, skippedFrames, livenessFailedFrames, livenessPassedFrames, (SerializationConstructorMarker)null);
   }

   @Override
   public final KSerializer[] typeParametersSerializers() {
      // Delegates to the GeneratedSerializer interface default.
      return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
   }

   static {
      INSTANCE = new FrameDebugDataSerializer();
      // Eleven elements, matching the eleven locals and the serializer array above.
      descriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.face.FrameDebugData", INSTANCE, 11);
      // Each name gets optional true, so a format may omit any counter. The position of each
      // addElement call fixes its index, so reordering these lines would change which local each
      // index is read into.
      descriptor.addElement("number_of_accepted_frames", true);
      descriptor.addElement("number_of_received_frames", true);
      descriptor.addElement("number_of_rejected_frames", true);
      descriptor.addElement("number_of_face_detector_processed_frames", true);
      descriptor.addElement("number_of_mtccn_face_detector_failed_frames", true);
      descriptor.addElement("number_of_mtccn_face_detector_success_frames", true);
      descriptor.addElement("number_of_failed_frames", true);
      descriptor.addElement("number_of_quality_check_frames", true);
      descriptor.addElement("number_of_skipped_frames", true);
      descriptor.addElement("number_of_liveness_failed_frames", true);
      descriptor.addElement("number_of_liveness_passed_frames", true);
   }
}
