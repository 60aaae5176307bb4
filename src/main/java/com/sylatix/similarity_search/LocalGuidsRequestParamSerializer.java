/*
 * Converts a LocalGuidsRequestParam to and from a kotlinx serialization structure of five
 * elements: modality and vendor as strings, the guids list as nullable "matches_details",
 * guidCount as nullable "matches_size", and startTime as the long "start_time". The list
 * serializer comes from slot 2 of LocalGuidsRequestParam.childSerializers, so encoding, decoding
 * and childSerializers share it. Decoding gathers the values plus a five-bit mask of seen elements
 * and hands all of them to the LocalGuidsRequestParam constructor.
 */
package com.sylatix.similarity_search;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import common.Preconditions;

public final class LocalGuidsRequestParamSerializer implements GeneratedSerializer {
   public static final LocalGuidsRequestParamSerializer INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   @Override
   public final KSerializer[] childSerializers() {
      KSerializer[] paramSerializers = LocalGuidsRequestParam.childSerializers;
      // Elements 2 and 3 are wrapped with getNullable because both may hold null; the order of
      // this array follows the descriptor indices 0 to 4.
      KSerializer guidsSerializer = BuiltinSerializersKt.getNullable(paramSerializers[2]);
      KSerializer matchesSizeSerializer = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
      return new KSerializer[]{
         StringSerializer.INSTANCE,
         StringSerializer.INSTANCE,
         guidsSerializer,
         matchesSizeSerializer,
         LongSerializer.INSTANCE
      };
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      LocalGuidsRequestParam param = (LocalGuidsRequestParam)value;
      if (encoder == null) {
         throw Preconditions.rethrow(
            new NullPointerException(Preconditions.nullMessage("encoder")),
            Preconditions.class.getName()
         );
      } else if (param == null) {
         throw Preconditions.rethrow(
            new NullPointerException(Preconditions.nullMessage("value")),
            Preconditions.class.getName()
         );
      } else {
         PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
         CompositeEncoder output = encoder.beginStructure(serialDescriptor);
         KSerializer[] paramSerializers = LocalGuidsRequestParam.childSerializers;
         output.encodeStringElement(serialDescriptor, 0, param.modality);
         output.encodeStringElement(serialDescriptor, 1, param.vendor);
         // Elements 2 and 3 go through encodeNullableSerializableElement, which accepts a null
         // guids list or a null guidCount.
         output.encodeNullableSerializableElement(serialDescriptor, 2, paramSerializers[2], param.guids);
         output.encodeNullableSerializableElement(
            serialDescriptor, 3, IntSerializer.INSTANCE, param.guidCount
         );
         output.encodeLongElement(serialDescriptor, 4, param.startTime);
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
         // All reads below must use this CompositeDecoder and the same descriptor until
         // endStructure closes it.
         CompositeDecoder input = decoder.beginStructure(serialDescriptor);
         KSerializer[] paramSerializers = LocalGuidsRequestParam.childSerializers;
         // Bits 1, 2, 4, 8 and 16 mark modality, vendor, matches_details, matches_size and
         // start_time; values are held as Object and cast only when the result is built.
         int seenFields = 0;
         Object modality = null;
         Object vendor = null;
         Object guids = null;
         Object matchesSize = null;
         long startTime = 0L;
         // Sequential decoding yields all five elements in index order, so the mask is set to 31,
         // all five bits.
         if (input.decodeSequentially()) {
            modality = input.decodeStringElement(serialDescriptor, 0);
            vendor = input.decodeStringElement(serialDescriptor, 1);
            guids = input.decodeNullableSerializableElement(serialDescriptor, 2, paramSerializers[2], null);
            matchesSize = input.decodeNullableSerializableElement(
               serialDescriptor, 3, IntSerializer.INSTANCE, null
            );
            startTime = input.decodeLongElement(serialDescriptor, 4);
            seenFields = 31;
         } else {
            boolean reading = true;

            while (reading) {
               // -1 ends the loop; otherwise elements may arrive in any order or be absent, e.g.
               // input with only modality, vendor and start_time gives mask 1|2|16 = 19 and leaves
               // guids and matchesSize null.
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
                     guids = input.decodeNullableSerializableElement(serialDescriptor, 2, paramSerializers[2], guids);
                     seenFields |= 4;
                     break;
                  case 3:
                     matchesSize = input.decodeNullableSerializableElement(
                        serialDescriptor, 3, IntSerializer.INSTANCE, (Integer)matchesSize
                     );
                     seenFields |= 8;
                     break;
                  case 4:
                     startTime = input.decodeLongElement(serialDescriptor, 4);
                     seenFields |= 16;
                     break;
                  default:
                     // An index outside 0 to 4 aborts decoding with UnknownFieldException before
                     // endStructure is called.
                     throw new UnknownFieldException(index);
               }
            }
         }

         input.endStructure(serialDescriptor);
         // The casts match the decoded types: strings for elements 0 and 1, a List for element 2
         // and an Integer for element 3, each still null if that element was absent.
         return new LocalGuidsRequestParam(seenFields, (String)modality, (String)vendor, (List)guids, (Integer)matchesSize, startTime);
      }
   }

   @Override
   public final KSerializer[] typeParametersSerializers() {
      return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
   }

   static {
      LocalGuidsRequestParamSerializer serializer = new LocalGuidsRequestParamSerializer();
      INSTANCE = serializer;
      // Element count 5 must match the five addElement calls below, whose order fixes the indices
      // used above.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
         "LocalGuidsRequestParam", serializer, 5
      );
      serialDescriptor.addElement("modality", false);
      serialDescriptor.addElement("vendor", false);
      serialDescriptor.addElement("matches_details", false);
      // Only matches_size is marked optional; the other four are flagged required.
      serialDescriptor.addElement("matches_size", true);
      serialDescriptor.addElement("start_time", false);
      descriptor = serialDescriptor;
   }
}
