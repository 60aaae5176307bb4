/*
 * Reads and writes FaceEulerDebugData with kotlinx.serialization as a structure of three nullable
 * floats named euler_z, euler_y and euler_x. The static descriptor fixes the element indices 0, 1
 * and 2 in that order, and childSerializers, serialize and deserialize all rely on that same
 * order. Encoding is delegated to the model's own write$Self method inside a begin/end structure
 * pair. Decoding collects the values plus a bit mask of which elements were read and passes both
 * to the model constructor.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceEulerDebugData;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import o.zzfr;

public final class FaceEulerDebugDataSerializer implements GeneratedSerializer {
   /**
    * Single shared instance, created in the static block before the descriptor that refers to it.
    */
   public static final FaceEulerDebugDataSerializer INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      FaceEulerDebugDataSerializer serializer = new FaceEulerDebugDataSerializer();
      INSTANCE = serializer;
      // The count of 3 must match the number of addElement calls below.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.face.FaceEulerDebugData", serializer, 3);
      // Insertion order sets the element index: euler_z is 0, euler_y is 1, euler_x is 2;
      // reordering these lines changes what each index in deserialize reads.
      serialDescriptor.addElement("euler_z", false);
      serialDescriptor.addElement("euler_y", false);
      serialDescriptor.addElement("euler_x", false);
      descriptor = serialDescriptor;
   }

   @Override
   public final KSerializer[] childSerializers() {
      FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
      // One nullable float serializer per element, in descriptor index order, so a missing or null
      // angle is written and read as null rather than failing.
      return new KSerializer[]{BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer)};
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return (SerialDescriptor)descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      FaceEulerDebugData data = (FaceEulerDebugData)value;
      // Both arguments are checked before beginStructure, so a null input throws without opening a
      // structure.
      if (encoder == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("encoder")), zzfr.class.getName());
      } else if (data == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("value")), zzfr.class.getName());
      } else {
         SerialDescriptor serialDescriptor = descriptor;
         CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
         FaceEulerDebugData.write$Self$debug_sdk_prodRelease(data, compositeEncoder, serialDescriptor);
         compositeEncoder.endStructure(serialDescriptor);
      }
   }

   @Override
   public final KSerializer[] typeParametersSerializers() {
      return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      if (decoder == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("decoder")), zzfr.class.getName());
      } else {
         PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
         CompositeDecoder compositeDecoder = decoder.beginStructure((SerialDescriptor)serialDescriptor);
         Float eulerZ;
         Float eulerY;
         Float eulerX;
         int seenMask;
         // Sequential mode means the format guarantees all three elements in index order, so each
         // is read once and every bit is set: 1 | 2 | 4 = 7.
         if (compositeDecoder.decodeSequentially()) {
            FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
            eulerZ = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, floatSerializer, null);
            eulerY = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, floatSerializer, null);
            eulerX = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, floatSerializer, null);
            seenMask = 7;
         } else {
            // Starting values used for any element the input does not contain.
            seenMask = 0;
            boolean reading = true;
            eulerX = null;
            eulerY = null;
            eulerZ = null;

            while(reading) {
               int index = compositeDecoder.decodeElementIndex((SerialDescriptor)serialDescriptor);
               // An index of -1 signals the end of the structure and stops the loop.
               if (index != -1) {
                  if (index != 0) {
                     if (index != 1) {
                        if (index != 2) {
                           // Any index outside 0 to 2 means the input carries an element this
                           // descriptor does not know.
                           throw new UnknownFieldException(index);
                        }

                        // The previous value is passed as the old value, so a repeated element is
                        // decoded with the earlier one available.
                        eulerX = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, FloatSerializer.INSTANCE, eulerX);
                        // Bits record which elements arrived: euler_z sets 1, euler_y sets 2,
                        // euler_x sets 4; an input with only euler_y yields mask 2 with the other
                        // two null.
                        seenMask |= 4;
                     } else {
                        eulerY = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, FloatSerializer.INSTANCE, eulerY);
                        seenMask |= 2;
                     }
                  } else {
                     eulerZ = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, FloatSerializer.INSTANCE, eulerZ);
                     seenMask |= 1;
                  }
               } else {
                  reading = false;
               }
            }
         }

         compositeDecoder.endStructure((SerialDescriptor)serialDescriptor);
         // The mask goes to the constructor together with the values, so it can tell an absent
         // angle from one read as null.
         return new FaceEulerDebugData(seenMask, eulerZ, eulerY, eulerX, null);
      }
   }
}
