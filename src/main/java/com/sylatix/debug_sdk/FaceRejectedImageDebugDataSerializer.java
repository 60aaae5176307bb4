/*
 * Converts FaceRejectedImageDebugData to and from any kotlinx.serialization format as a
 * five-element structure: image name, image size, face Euler data, image quality and a list of
 * rejection reasons. Writing opens a structure and hands the field output to the data class's own
 * write$Self method. Reading collects each element into a local, records in a bit mask which ones
 * arrived, and then calls the data class's constructor that takes the mask. The static descriptor
 * fixes the element names and indices. childSerializers, the sequential branch and the switch in
 * the loop all depend on that same 0–4 order.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceEulerDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceImageQualityDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceImageSize;
import com.sylatix.debug_sdk.data.model.face.FaceRejectedImageDebugData;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.NullChecks;

public final class FaceRejectedImageDebugDataSerializer implements GeneratedSerializer {
   /**
    * Shared stateless instance; the static block builds it before the descriptor because the
    * descriptor's constructor takes it.
    */
   public static final FaceRejectedImageDebugDataSerializer INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   @Override
   public final KSerializer[] childSerializers() {
      // One serializer per element, in descriptor order; element 4 reuses the list serializer kept
      // in the data class's $childSerializers array, the same one deserialize reads through.
      return new KSerializer[]{(KSerializer)StringSerializer.INSTANCE, (KSerializer)FaceImageSizeSerializer.instance, (KSerializer)FaceEulerDebugDataSerializer.INSTANCE, (KSerializer)FaceImageQualityDebugDataSerializer.INSTANCE, FaceRejectedImageDebugData.$childSerializers[4]};
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return (SerialDescriptor)descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      FaceRejectedImageDebugData data = (FaceRejectedImageDebugData)value;
      // A null encoder or value throws a NullPointerException whose message is built from the
      // parameter name, before any output starts.
      if(encoder == null) {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("encoder")), NullChecks.class.getName());
      }
      if(data == null) {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("value")), NullChecks.class.getName());
      }
      SerialDescriptor serialDescriptor = this.getDescriptor();
      // The field writes must sit between beginStructure and the matching endStructure on the same
      // descriptor.
      CompositeEncoder structureEncoder = encoder.beginStructure(serialDescriptor);
      FaceRejectedImageDebugData.write$Self$debug_sdk_prodRelease(data, structureEncoder, serialDescriptor);
      structureEncoder.endStructure(serialDescriptor);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      if(decoder == null) {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("decoder")), NullChecks.class.getName());
      }
      SerialDescriptor serialDescriptor = this.getDescriptor();
      CompositeDecoder structureDecoder = decoder.beginStructure(serialDescriptor);
      KSerializer[] elementSerializers = FaceRejectedImageDebugData.$childSerializers;
      String imageName = null;
      FaceImageSize imageSize = null;
      FaceEulerDebugData faceEuler = null;
      FaceImageQualityDebugData imageQuality = null;
      List rejectionReasons = null;
      // bit n is set once element n has been read
      int seenMask = 0;
      boolean reading = true;
      // A decoder in sequential mode supplies every element once, in index order, so each is read
      // directly and all five mask bits are set: 0x1F is binary 11111.
      if(structureDecoder.decodeSequentially()) {
         imageName = structureDecoder.decodeStringElement(serialDescriptor, 0);
         imageSize = (FaceImageSize)structureDecoder.decodeSerializableElement(serialDescriptor, 1, FaceImageSizeSerializer.instance, null);
         faceEuler = (FaceEulerDebugData)structureDecoder.decodeSerializableElement(serialDescriptor, 2, FaceEulerDebugDataSerializer.INSTANCE, null);
         imageQuality = (FaceImageQualityDebugData)structureDecoder.decodeSerializableElement(serialDescriptor, 3, FaceImageQualityDebugDataSerializer.INSTANCE, null);
         rejectionReasons = (List)structureDecoder.decodeSerializableElement(serialDescriptor, 4, elementSerializers[4], null);
         seenMask = 0x1F;
      }
      else {
         // Otherwise elements may come in any order or be missing; decodeElementIndex yields the
         // next index until it reports -1 for the end of the structure.
         while(reading) {
            int index = structureDecoder.decodeElementIndex(serialDescriptor);
            switch(index) {
               case -1: {
                  reading = false;
                  break;
               }
               case 0: {
                  imageName = structureDecoder.decodeStringElement(serialDescriptor, 0);
                  seenMask |= 1;
                  break;
               }
               case 1: {
                  // The value read so far, if any, is passed as previousValue, so the element
                  // serializer gets the earlier result when a key repeats.
                  imageSize = (FaceImageSize)structureDecoder.decodeSerializableElement(serialDescriptor, 1, FaceImageSizeSerializer.instance, imageSize);
                  seenMask |= 2;
                  break;
               }
               case 2: {
                  faceEuler = (FaceEulerDebugData)structureDecoder.decodeSerializableElement(serialDescriptor, 2, FaceEulerDebugDataSerializer.INSTANCE, faceEuler);
                  seenMask |= 4;
                  break;
               }
               case 3: {
                  imageQuality = (FaceImageQualityDebugData)structureDecoder.decodeSerializableElement(serialDescriptor, 3, FaceImageQualityDebugDataSerializer.INSTANCE, imageQuality);
                  seenMask |= 8;
                  break;
               }
               case 4: {
                  rejectionReasons = (List)structureDecoder.decodeSerializableElement(serialDescriptor, 4, elementSerializers[4], rejectionReasons);
                  seenMask |= 16;
                  break;
               }
               default: {
                  // An index outside 0–4 stops decoding with UnknownFieldException.
                  throw new UnknownFieldException(index);
               }
            }
         }
      }
      // endStructure runs only after the last element is consumed, closing the structure begun
      // above.
      structureDecoder.endStructure(serialDescriptor);
      // Elements that never arrived stay null and their bits stay clear; for example, input
      // holding only image_name and rejection_reasons gives mask 1 | 16 = 17.
      return new FaceRejectedImageDebugData(seenMask, imageName, imageSize, faceEuler, imageQuality, rejectionReasons, null);
   }

   @Override
   public final KSerializer[] typeParametersSerializers() {
      // Uses the interface's default rather than listing serializers of its own.
      return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
   }

   static {
      INSTANCE = new FaceRejectedImageDebugDataSerializer();
      // Elements are added in index order with the optional flag false, so all five names are
      // registered as required; their position here defines the indices 0–4 used above.
      descriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.face.FaceRejectedImageDebugData", INSTANCE, 5);
      descriptor.addElement("image_name", false);
      descriptor.addElement("image_size", false);
      descriptor.addElement("face_euler", false);
      descriptor.addElement("image_quality", false);
      descriptor.addElement("rejection_reasons", false);
   }
}
