/*
 * Reads and writes SizeDebugData with kotlinx.serialization as a structure of two required int
 * elements, width and height. The static descriptor gives width index 0 and height index 1, and
 * the element serializers, the model's own write$Self method and the decode loop follow that
 * order. Deserialize handles both sequential and indexed input and hands the values to the
 * SizeDebugData constructor together with a bit mask of the elements that were actually read.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.SizeDebugData;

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

import o.zzfr;

public final class SizeDebugDataSerializer implements GeneratedSerializer {
   public static final SizeDebugDataSerializer INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      SizeDebugDataSerializer serializer = new SizeDebugDataSerializer();
      INSTANCE = serializer;
      // The element count of 2 has to match the addElement calls below.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.face.SizeDebugData", serializer, 2);
      // Adding width first gives it index 0; height becomes index 1.
      serialDescriptor.addElement("width", false);
      serialDescriptor.addElement("height", false);
      descriptor = serialDescriptor;
   }

   @Override
   public final KSerializer[] childSerializers() {
      IntSerializer intSerializer = IntSerializer.INSTANCE;
      // Two non-nullable int serializers in index order, the same instance reused for both.
      return new KSerializer[]{intSerializer, intSerializer};
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return (SerialDescriptor)descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      SizeDebugData data = (SizeDebugData)value;
      // Null arguments are rejected before the encoder opens a structure.
      if (encoder == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("encoder")), zzfr.class.getName());
      } else if (data == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("value")), zzfr.class.getName());
      } else {
         SerialDescriptor serialDescriptor = descriptor;
         CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
         SizeDebugData.write$Self$debug_sdk_prodRelease(data, compositeEncoder, serialDescriptor);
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
         int width;
         int height;
         int seenMask;
         // Sequential input supplies both elements in order, so both bits are set and the mask is
         // 1 | 2 = 3.
         if (compositeDecoder.decodeSequentially()) {
            width = compositeDecoder.decodeIntElement((SerialDescriptor)serialDescriptor, 0);
            height = compositeDecoder.decodeIntElement((SerialDescriptor)serialDescriptor, 1);
            seenMask = 3;
         } else {
            seenMask = 0;
            boolean reading = true;
            // Zero is what an element keeps when the input leaves it out.
            width = 0;
            height = 0;

            while(reading) {
               int index = compositeDecoder.decodeElementIndex((SerialDescriptor)serialDescriptor);
               // An index of -1 ends the structure and the loop.
               if (index != -1) {
                  if (index != 0) {
                     if (index != 1) {
                        // Indices other than 0 and 1 are reported as unknown fields.
                        throw new UnknownFieldException(index);
                     }

                     height = compositeDecoder.decodeIntElement((SerialDescriptor)serialDescriptor, 1);
                     // Height sets bit 2 and width bit 1; input with only height gives mask 2 and
                     // width stays 0.
                     seenMask |= 2;
                  } else {
                     width = compositeDecoder.decodeIntElement((SerialDescriptor)serialDescriptor, 0);
                     seenMask |= 1;
                  }
               } else {
                  reading = false;
               }
            }
         }

         compositeDecoder.endStructure((SerialDescriptor)serialDescriptor);
         // The mask is what lets the constructor tell a missing element from one read as zero.
         return new SizeDebugData(seenMask, width, height, null);
      }
   }
}
