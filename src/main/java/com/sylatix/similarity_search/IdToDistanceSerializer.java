/*
 * Converts a FusionScore to and from a kotlinx serialization structure of two required elements:
 * its version as the int element 0, named "id", and its threshold as the float element 1, named
 * "distance". The static block builds the single INSTANCE and the shared descriptor. Serialize,
 * deserialize and childSerializers all depend on the same index order. Decoding passes a bitmask
 * of the elements it saw to the FusionScore constructor.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import common.Preconditions;

public final class IdToDistanceSerializer implements GeneratedSerializer {
   public static final IdToDistanceSerializer INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   @Override
   public final KSerializer[] childSerializers() {
      // Order must match the descriptor indices: the int serializer for element 0, the float
      // serializer for element 1.
      return new KSerializer[]{IntSerializer.INSTANCE, FloatSerializer.INSTANCE};
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      FusionScore score = (FusionScore)value;
      if (encoder == null) {
         throw Preconditions.rethrow(
            new NullPointerException(Preconditions.nullMessage("encoder")), Preconditions.class.getName()
         );
      } else if (score == null) {
         throw Preconditions.rethrow(
            new NullPointerException(Preconditions.nullMessage("value")), Preconditions.class.getName()
         );
      } else {
         PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
         CompositeEncoder output = encoder.beginStructure(serialDescriptor);
         output.encodeIntElement(serialDescriptor, 0, score.version);
         output.encodeFloatElement(serialDescriptor, 1, score.threshold);
         output.endStructure(serialDescriptor);
      }
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      if (decoder == null) {
         throw Preconditions.rethrow(
            new NullPointerException(Preconditions.nullMessage("decoder")), Preconditions.class.getName()
         );
      } else {
         PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
         CompositeDecoder input = decoder.beginStructure(serialDescriptor);
         // Bit 0 marks the id element and bit 1 the distance element; an element that never
         // arrives leaves its value at the default 0 or 0.0F.
         int seenFields = 0;
         int version = 0;
         float threshold = 0.0F;
         // A format that decodes sequentially gives every element in index order, so both are read
         // directly and the mask is set to 3, both bits.
         if (input.decodeSequentially()) {
            version = input.decodeIntElement(serialDescriptor, 0);
            threshold = input.decodeFloatElement(serialDescriptor, 1);
            seenFields = 3;
         } else {
            boolean reading = true;

            while (reading) {
               // Returns -1 once the input has no more elements; elements may come in any order,
               // e.g. distance then id still ends with mask 3.
               int index = input.decodeElementIndex(serialDescriptor);
               switch (index) {
                  case -1:
                     reading = false;
                     break;
                  case 0:
                     version = input.decodeIntElement(serialDescriptor, 0);
                     seenFields |= 1;
                     break;
                  case 1:
                     threshold = input.decodeFloatElement(serialDescriptor, 1);
                     seenFields |= 2;
                     break;
                  default:
                     // Any index other than 0 or 1 aborts decoding with UnknownFieldException.
                     throw new UnknownFieldException(index);
               }
            }
         }

         input.endStructure(serialDescriptor);
         return new FusionScore(seenFields, version, threshold);
      }
   }

   @Override
   public final KSerializer[] typeParametersSerializers() {
      return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
   }

   static {
      IdToDistanceSerializer serializer = new IdToDistanceSerializer();
      INSTANCE = serializer;
      // The element count 2 must match the two addElement calls; false marks both elements as not
      // optional.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
         "com.sylatix.similarity_search.data.model.benchmark.IdToDistance", serializer, 2
      );
      serialDescriptor.addElement("id", false);
      serialDescriptor.addElement("distance", false);
      descriptor = serialDescriptor;
   }
}
