/*
 * Converts a RemoteIndexRequestParam to and from a kotlinx serialization structure of three
 * required elements: modality and vendor as strings at indices 0 and 1, and startTime as the long
 * "start_time" at index 2. The static block creates the single INSTANCE and the descriptor that
 * serialize, deserialize and childSerializers all index into. Decoding collects the three values
 * plus a bitmask of which ones arrived and passes them to the RemoteIndexRequestParam constructor.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import common.Preconditions;

public final class RemoteIndexRequestParamSerializer implements GeneratedSerializer {
   public static final RemoteIndexRequestParamSerializer INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   @Override
   public final KSerializer[] childSerializers() {
      // Serializer order must line up with descriptor indices 0, 1 and 2.
      return new KSerializer[]{
         StringSerializer.INSTANCE,
         StringSerializer.INSTANCE,
         LongSerializer.INSTANCE
      };
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      RemoteIndexRequestParam param = (RemoteIndexRequestParam)value;
      if (encoder == null) {
         throw Preconditions.rethrow(
            new NullPointerException(Preconditions.nullMessage("encoder")), Preconditions.class.getName()
         );
      } else if (param == null) {
         throw Preconditions.rethrow(
            new NullPointerException(Preconditions.nullMessage("value")), Preconditions.class.getName()
         );
      } else {
         PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
         // All three writes go through this CompositeEncoder and must precede endStructure on the
         // same descriptor.
         CompositeEncoder output = encoder.beginStructure(serialDescriptor);
         output.encodeStringElement(serialDescriptor, 0, param.modality);
         output.encodeStringElement(serialDescriptor, 1, param.vendor);
         output.encodeLongElement(serialDescriptor, 2, param.startTime);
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
         // Bits 1, 2 and 4 mark modality, vendor and start_time; an absent element keeps null or
         // 0L.
         int seenFields = 0;
         String modality = null;
         String vendor = null;
         long startTime = 0L;
         // A sequential decoder supplies every element in index order, so all three are read and
         // the mask is 7.
         if (input.decodeSequentially()) {
            modality = input.decodeStringElement(serialDescriptor, 0);
            vendor = input.decodeStringElement(serialDescriptor, 1);
            startTime = input.decodeLongElement(serialDescriptor, 2);
            seenFields = 7;
         } else {
            boolean reading = true;

            while (reading) {
               // -1 means no more elements; others may come in any order, e.g. vendor then
               // modality with no start_time gives mask 2|1 = 3 and startTime 0L.
               int index = input.decodeElementIndex(serialDescriptor);
               switch (index) {
                  case -1:
                     reading = false;
                     break;
                  case 0:
                     modality = input.decodeStringElement(serialDescriptor, 0);
                     seenFields |= 1;
                     break;
                  case 1:
                     vendor = input.decodeStringElement(serialDescriptor, 1);
                     seenFields |= 2;
                     break;
                  case 2:
                     startTime = input.decodeLongElement(serialDescriptor, 2);
                     seenFields |= 4;
                     break;
                  default:
                     // Any index other than 0, 1 or 2 aborts with UnknownFieldException.
                     throw new UnknownFieldException(index);
               }
            }
         }

         input.endStructure(serialDescriptor);
         // The mask is passed along with the values, since 0L or null alone cannot show whether an
         // element was absent.
         return new RemoteIndexRequestParam(seenFields, modality, vendor, startTime);
      }
   }

   @Override
   public final KSerializer[] typeParametersSerializers() {
      return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
   }

   static {
      RemoteIndexRequestParamSerializer serializer = new RemoteIndexRequestParamSerializer();
      INSTANCE = serializer;
      // Element count 3 matches the three addElement calls, whose order sets the indices; false
      // marks each as not optional.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
         "RemoteIndexRequestParam", serializer, 3
      );
      serialDescriptor.addElement("modality", false);
      serialDescriptor.addElement("vendor", false);
      serialDescriptor.addElement("start_time", false);
      descriptor = serialDescriptor;
   }
}
