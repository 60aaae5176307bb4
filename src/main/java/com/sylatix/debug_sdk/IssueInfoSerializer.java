/*
 * Reads and writes IssueInfo with kotlinx.serialization as a structure of five required elements:
 * session_id, file_name, timestamp, description and is_fatal. The static descriptor fixes their
 * indices 0 to 4, and the element serializers, the writing done by the model's own write$Self
 * method and the reading in deserialize all use that order. Deserialize accepts both sequential
 * and indexed input and hands the values, together with a mask of the elements it actually read,
 * to the IssueInfo constructor.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.IssueInfo;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.zzfr;

public final class IssueInfoSerializer implements GeneratedSerializer {
   public static final IssueInfoSerializer INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      IssueInfoSerializer serializer = new IssueInfoSerializer();
      INSTANCE = serializer;
      // The element count of 5 has to match the number of addElement calls that follow.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.IssueInfo", serializer, 5);
      // Insertion order gives the indices: session_id 0, file_name 1, timestamp 2, description 3,
      // is_fatal 4.
      serialDescriptor.addElement("session_id", false);
      serialDescriptor.addElement("file_name", false);
      serialDescriptor.addElement("timestamp", false);
      serialDescriptor.addElement("description", false);
      serialDescriptor.addElement("is_fatal", false);
      descriptor = serialDescriptor;
   }

   @Override
   public final KSerializer[] childSerializers() {
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      // Serializers listed by index: strings at 0, 1 and 3, a long at 2 and a boolean at 4; none
      // of them is nullable.
      return new KSerializer[]{(KSerializer)stringSerializer, (KSerializer)stringSerializer, (KSerializer)LongSerializer.INSTANCE, (KSerializer)stringSerializer, (KSerializer)BooleanSerializer.INSTANCE};
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return (SerialDescriptor)descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      IssueInfo info = (IssueInfo)value;
      // Nulls are rejected before any structure is begun on the encoder.
      if (encoder == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("encoder")), zzfr.class.getName());
      } else if (info == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("value")), zzfr.class.getName());
      } else {
         SerialDescriptor serialDescriptor = descriptor;
         CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
         IssueInfo.write$Self$debug_sdk_prodRelease(info, compositeEncoder, serialDescriptor);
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
         boolean isFatal;
         String sessionId;
         String fileName;
         String description;
         long timestamp;
         int seenMask;
         // In sequential mode every element is read once in index order, so all five bits are set:
         // 1 + 2 + 4 + 8 + 16 = 31.
         if (compositeDecoder.decodeSequentially()) {
            sessionId = compositeDecoder.decodeStringElement((SerialDescriptor)serialDescriptor, 0);
            fileName = compositeDecoder.decodeStringElement((SerialDescriptor)serialDescriptor, 1);
            timestamp = compositeDecoder.decodeLongElement((SerialDescriptor)serialDescriptor, 2);
            description = compositeDecoder.decodeStringElement((SerialDescriptor)serialDescriptor, 3);
            isFatal = compositeDecoder.decodeBooleanElement((SerialDescriptor)serialDescriptor, 4);
            seenMask = 31;
         } else {
            boolean reading = true;
            // Defaults left in place for elements the input leaves out: 0 for timestamp, false for
            // is_fatal and null for the strings.
            timestamp = 0L;
            fileName = null;
            seenMask = 0;
            isFatal = false;
            sessionId = null;
            description = null;

            while(reading) {
               int index = compositeDecoder.decodeElementIndex((SerialDescriptor)serialDescriptor);
               // An index of -1 marks the end of the structure and ends the loop.
               if (index != -1) {
                  if (index != 0) {
                     if (index != 1) {
                        if (index != 2) {
                           if (index != 3) {
                              if (index != 4) {
                                 // Indices above 4 belong to no declared element and are reported
                                 // as unknown fields.
                                 throw new UnknownFieldException(index);
                              }

                              isFatal = compositeDecoder.decodeBooleanElement((SerialDescriptor)serialDescriptor, 4);
                              // Each element sets its own bit: session_id 1, file_name 2,
                              // timestamp 4, description 8, is_fatal 16; reading only timestamp
                              // and is_fatal gives 4 | 16 = 20.
                              seenMask |= 16;
                           } else {
                              description = compositeDecoder.decodeStringElement((SerialDescriptor)serialDescriptor, 3);
                              seenMask |= 8;
                           }
                        } else {
                           timestamp = compositeDecoder.decodeLongElement((SerialDescriptor)serialDescriptor, 2);
                           seenMask |= 4;
                        }
                     } else {
                        fileName = compositeDecoder.decodeStringElement((SerialDescriptor)serialDescriptor, 1);
                        seenMask |= 2;
                     }
                  } else {
                     sessionId = compositeDecoder.decodeStringElement((SerialDescriptor)serialDescriptor, 0);
                     seenMask |= 1;
                  }
               } else {
                  reading = false;
               }
            }
         }

         compositeDecoder.endStructure((SerialDescriptor)serialDescriptor);
         // Passing the mask lets the constructor see which of the five required elements were
         // never read, since the defaults alone cannot show it.
         return new IssueInfo(seenMask, sessionId, fileName, timestamp, description, isFatal, null);
      }
   }
}
