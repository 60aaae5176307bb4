/*
 * Converts encoding metrics to and from kotlinx.serialization formats as a six-element structure,
 * whose order is fixed by the descriptor built in the static initializer. Serialization wraps the
 * metric class's own field writer between beginStructure and endStructure. Deserialization reads
 * the elements either all in order or by index until the decoder signals the end. It tracks which
 * elements arrived in a bitmask and passes the mask and the values to the metric's constructor.
 * Unlike the deduplication serializer, every child serializer here is a fixed library instance or
 * ModalityTypeSerializer.
 */
package com.sylatix.metric.data.model;

import com.sylatix.metric.ModalityTypeSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import o.NullChecks;

/**
 * Serializer for {@link Metric.EncodingMetric}, serial name "ENCODING".
 */
public final class EncodingMetricSerializer implements GeneratedSerializer {
   /**
    * The companion returns this shared singleton, and it is assigned before the descriptor, which
    * holds a reference to it.
    */
   public static final EncodingMetricSerializer INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   @Override
   public final KSerializer[] childSerializers() {
      // The order must match the descriptor: duration is a long, liveness a boolean, modality uses
      // ModalityTypeSerializer, status is an int, timestamp a long and uuid a string.
      return new KSerializer[]{(KSerializer)LongSerializer.INSTANCE, (KSerializer)BooleanSerializer.INSTANCE, (KSerializer)ModalityTypeSerializer.INSTANCE, (KSerializer)IntSerializer.INSTANCE, (KSerializer)LongSerializer.INSTANCE, (KSerializer)StringSerializer.INSTANCE};
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return (SerialDescriptor)descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      Metric.EncodingMetric metric = (Metric.EncodingMetric)value;
      // A null encoder or value is rejected with a NullPointerException built from the parameter's
      // name.
      if (encoder != null) {
         if (metric != null) {
            SerialDescriptor serialDesc = (SerialDescriptor)descriptor;
            // The field writes happen between beginStructure and endStructure.
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            Metric.EncodingMetric.write$Self$metric_prodRelease(metric, output, serialDesc);
            output.endStructure(serialDesc);
         } else {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("value")), NullChecks.class.getName());
         }
      } else {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("encoder")), NullChecks.class.getName());
      }
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      if (decoder != null) {
         SerialDescriptor serialDesc = (SerialDescriptor)descriptor;
         CompositeDecoder input = decoder.beginStructure(serialDesc);
         // bit i of seen marks element i as decoded
         int seen = 0;
         long duration = 0L;
         // An element that never arrives keeps its default here: 0, false or null.
         boolean liveness = false;
         ModalityType modality = null;
         int status = 0;
         long timestamp = 0L;
         String uuid = null;
         // Sequential mode guarantees all six elements in descriptor order, so no index lookups
         // are needed.
         if (input.decodeSequentially()) {
            duration = input.decodeLongElement(serialDesc, 0);
            liveness = input.decodeBooleanElement(serialDesc, 1);
            modality = (ModalityType)input.decodeSerializableElement(serialDesc, 2, ModalityTypeSerializer.INSTANCE, modality);
            status = input.decodeIntElement(serialDesc, 3);
            timestamp = input.decodeLongElement(serialDesc, 4);
            uuid = input.decodeStringElement(serialDesc, 5);
            // Six bits are set, because 2^6 - 1 = 63, which marks every element as present.
            seen = 63;
         } else {
            int index = 0;

            boolean done;
            // The loop runs until decodeElementIndex returns -1. A repeated index overwrites the
            // earlier value.
            for(done = true; done; ) {
               index = input.decodeElementIndex(serialDesc);
               switch(index) {
               case -1:
                  done = false;
                  break;
               case 0:
                  duration = input.decodeLongElement(serialDesc, 0);
                  seen |= 1;
                  break;
               case 1:
                  liveness = input.decodeBooleanElement(serialDesc, 1);
                  seen |= 2;
                  break;
               case 2:
                  modality = (ModalityType)input.decodeSerializableElement(serialDesc, 2, ModalityTypeSerializer.INSTANCE, modality);
                  seen |= 4;
                  break;
               case 3:
                  status = input.decodeIntElement(serialDesc, 3);
                  seen |= 8;
                  break;
               case 4:
                  timestamp = input.decodeLongElement(serialDesc, 4);
                  seen |= 16;
                  break;
               case 5:
                  uuid = input.decodeStringElement(serialDesc, 5);
                  seen |= 32;
                  break;
               // There is no index above 5 in this descriptor, so any other value stops decoding.
               default:
                  throw new UnknownFieldException(index);
               }
            }
         }

         input.endStructure(serialDesc);
         // For example, input with only duration, modality and status gives seen = 1 | 4 | 8 = 13,
         // with liveness false and uuid null.
         return new Metric.EncodingMetric(seen, duration, liveness, modality, status, timestamp, uuid, (SerializationConstructorMarker)null);
      } else {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("decoder")), NullChecks.class.getName());
      }
   }

   static {
      EncodingMetricSerializer instance = new EncodingMetricSerializer();
      INSTANCE = instance;
      // The count 6 must equal the number of addElement calls below.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("ENCODING", (GeneratedSerializer)INSTANCE, 6);
      serialDescriptor.addElement("duration", false);
      serialDescriptor.addElement("liveness", false);
      serialDescriptor.addElement("modality", false);
      serialDescriptor.addElement("status", false);
      // Timestamp and uuid are marked optional, and the other four elements are required.
      serialDescriptor.addElement("timestamp", true);
      serialDescriptor.addElement("uuid", true);
      descriptor = serialDescriptor;
   }

   @Override
   public final KSerializer[] typeParametersSerializers() {
      // The metric type has no type parameters, so the library default applies.
      return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
   }
}
