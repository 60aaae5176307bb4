/*
 * Converts deduplication metrics to and from kotlinx.serialization formats as an eight-element
 * structure. A static initializer builds one shared instance and a descriptor that fixes the
 * element order, and childSerializers, serialize and deserialize all rely on that order by index.
 * Encoding opens a structure, lets the metric class write its own fields, then closes the
 * structure. Decoding reads the elements either all in order or by the indices the decoder
 * reports. It records which elements arrived in a bitmask and passes that mask to the metric's
 * constructor together with the values.
 */
package com.sylatix.metric.data.model;

import com.sylatix.utils_data.MetricContext;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import o.NullChecks;

/**
 * Serializer for {@link Metric.DeduplicationMetric}, serial name "DEDUPLICATION".
 */
public final class DeduplicationMetricSerializer implements GeneratedSerializer {
   /**
    * The companion's serializer() returns this shared instance, and the descriptor refers back to
    * it, so the static block assigns it first.
    */
   public static final DeduplicationMetricSerializer INSTANCE;
   /**
    * The element indices here must line up with childSerializers and with the cases in
    * deserialize.
    */
   public static final PluginGeneratedSerialDescriptor descriptor;

   @Override
   public final KSerializer[] childSerializers() {
      // The order matches the descriptor. Slots 0, 2, 3 and 5 (context, modality_order, operations
      // and subtype) reuse the metric class's own child serializers. Duration and timestamp are
      // longs, status is an int and uuid is a string.
      return new KSerializer[]{Metric.DeduplicationMetric.$childSerializers[0], (KSerializer)LongSerializer.INSTANCE, Metric.DeduplicationMetric.$childSerializers[2], Metric.DeduplicationMetric.$childSerializers[3], (KSerializer)IntSerializer.INSTANCE, Metric.DeduplicationMetric.$childSerializers[5], (KSerializer)LongSerializer.INSTANCE, (KSerializer)StringSerializer.INSTANCE};
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return (SerialDescriptor)descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      Metric.DeduplicationMetric metric = (Metric.DeduplicationMetric)value;
      // A null encoder or value is rejected with a NullPointerException built from the parameter's
      // name, before any output starts.
      if (encoder != null) {
         if (metric != null) {
            SerialDescriptor serialDesc = (SerialDescriptor)descriptor;
            // The field writes must sit between beginStructure and endStructure on the same
            // descriptor.
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            Metric.DeduplicationMetric.write$Self$metric_prodRelease(metric, output, serialDesc);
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
         // An element the input never supplies keeps its default: zero for numbers and null for
         // the rest.
         long duration = 0L;
         String uuid = null;
         long timestamp = 0L;
         int status = 0;
         // These are held as Object, passed back as the previous value on each decode, and cast
         // only when the metric is built.
         Object operations = null;
         Object modalityOrder = null;
         Object context = null;
         Object subtype = null;
         KSerializer[] childSerializers = Metric.DeduplicationMetric.$childSerializers;
         // In sequential mode the decoder promises every element in descriptor order, so all eight
         // are read directly without asking for indices.
         if (input.decodeSequentially()) {
            context = input.decodeSerializableElement(serialDesc, 0, childSerializers[0], context);
            duration = input.decodeLongElement(serialDesc, 1);
            modalityOrder = input.decodeSerializableElement(serialDesc, 2, childSerializers[2], modalityOrder);
            operations = input.decodeSerializableElement(serialDesc, 3, childSerializers[3], operations);
            status = input.decodeIntElement(serialDesc, 4);
            subtype = input.decodeSerializableElement(serialDesc, 5, childSerializers[5], subtype);
            timestamp = input.decodeLongElement(serialDesc, 6);
            uuid = input.decodeStringElement(serialDesc, 7);
            // All eight bits are set, because 2^8 - 1 = 255, which marks every element as present.
            seen = 255;
         } else {
            int index = 0;

            boolean done;
            // The loop runs until the decoder returns -1, its end-of-structure signal. If an
            // element repeats, it is decoded again and the later value is kept.
            for(done = true; done; ) {
               index = input.decodeElementIndex(serialDesc);
               switch(index) {
               case -1:
                  done = false;
                  break;
               case 0:
                  context = input.decodeSerializableElement(serialDesc, 0, childSerializers[0], context);
                  seen |= 1;
                  break;
               case 1:
                  duration = input.decodeLongElement(serialDesc, 1);
                  seen |= 2;
                  break;
               case 2:
                  modalityOrder = input.decodeSerializableElement(serialDesc, 2, childSerializers[2], modalityOrder);
                  seen |= 4;
                  break;
               case 3:
                  operations = input.decodeSerializableElement(serialDesc, 3, childSerializers[3], operations);
                  seen |= 8;
                  break;
               case 4:
                  status = input.decodeIntElement(serialDesc, 4);
                  seen |= 16;
                  break;
               case 5:
                  subtype = input.decodeSerializableElement(serialDesc, 5, childSerializers[5], subtype);
                  seen |= 32;
                  break;
               case 6:
                  timestamp = input.decodeLongElement(serialDesc, 6);
                  seen |= 64;
                  break;
               case 7:
                  uuid = input.decodeStringElement(serialDesc, 7);
                  seen |= 128;
                  break;
               // Any index outside 0..7 has no element in this descriptor, so decoding stops.
               default:
                  throw new UnknownFieldException(index);
               }
            }
         }

         input.endStructure(serialDesc);
         // For example, input that holds only context, duration and status ends with seen = 1 | 2
         // | 16 = 19, and the other fields stay at zero or null.
         return new Metric.DeduplicationMetric(seen, (MetricContext)context, duration, (List)modalityOrder, (List)operations, status, (DeduplicationType)subtype, timestamp, uuid, (SerializationConstructorMarker)null);
      } else {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("decoder")), NullChecks.class.getName());
      }
   }

   static {
      DeduplicationMetricSerializer instance = new DeduplicationMetricSerializer();
      INSTANCE = instance;
      // The count 8 must equal the number of addElement calls below. INSTANCE is already set
      // because the descriptor keeps a reference to it.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("DEDUPLICATION", (GeneratedSerializer)INSTANCE, 8);
      serialDescriptor.addElement("context", false);
      serialDescriptor.addElement("duration", false);
      serialDescriptor.addElement("modality_order", false);
      serialDescriptor.addElement("operations", false);
      serialDescriptor.addElement("status", false);
      serialDescriptor.addElement("subtype", false);
      // The second argument marks an element optional, so timestamp and uuid are optional and the
      // first six elements are required.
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
