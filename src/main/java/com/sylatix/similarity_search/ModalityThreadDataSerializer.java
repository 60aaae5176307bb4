/*
 * Converts TimingRecord values to and from a four-element structure with the elements modality,
 * thread_time, non_sdk_time and sdk_time. The first is a string and the other three are longs. The
 * shared INSTANCE and descriptor are created once in the static initializer. deserialize reads the
 * elements sequentially or through an index loop and records a presence bitmask that it passes on
 * to TimingRecord. serialize writes the four elements in index order.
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

import o.NullChecks;

public final class ModalityThreadDataSerializer implements GeneratedSerializer {
    public static final ModalityThreadDataSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    static {
        ModalityThreadDataSerializer modalityThreadDataSerializer = new ModalityThreadDataSerializer();
        INSTANCE = modalityThreadDataSerializer;
        // The descriptor's serial name and its element names, in index order 0 to 3, define the
        // encoded form. None of the elements is optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.similarity_search.data.model.benchmark.ModalityThreadDataDetails", modalityThreadDataSerializer, 4);
        pluginGeneratedSerialDescriptor.addElement("modality", false);
        pluginGeneratedSerialDescriptor.addElement("thread_time", false);
        pluginGeneratedSerialDescriptor.addElement("non_sdk_time", false);
        pluginGeneratedSerialDescriptor.addElement("sdk_time", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        LongSerializer longSerializer = LongSerializer.INSTANCE;
        // This must stay aligned with the descriptor: a string at index 0 and longs at indices 1
        // to 3.
        return new KSerializer[]{StringSerializer.INSTANCE, longSerializer, longSerializer, longSerializer};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        long j;
        int i;
        long j2;
        long j3;
        String str;
        if (decoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("decoder")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // In the ordered-format path each element is read by fixed index. The mask is then set to
        // 15, meaning all four bits are present.
        if (beginStructure.decodeSequentially()) {
            String decodeStringElement = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
            long decodeLongElement = beginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 1);
            long decodeLongElement2 = beginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 2);
            // The local names are crossed: j2 holds element 3 (sdk_time) and j3 holds element 2
            // (non_sdk_time). The constructor call below relies on this.
            j2 = beginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 3);
            j3 = decodeLongElement2;
            str = decodeStringElement;
            j = decodeLongElement;
            i = 15;
        } else {
            // Elements that never arrive stay 0 or null. The mask is what separates a missing
            // element from a real zero.
            long j4 = 0;
            boolean z = true;
            j2 = 0;
            j3 = 0;
            String str2 = null;
            int i2 = 0;
            while (z) {
                int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                // -1 signals that the decoder has no more elements, which ends the loop.
                if (decodeElementIndex == -1) {
                    z = false;
                } else if (decodeElementIndex == 0) {
                    str2 = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                    i2 |= 1;
                } else if (decodeElementIndex == 1) {
                    j4 = beginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 1);
                    // Each element ORs in its own bit. Seeing only modality and thread_time gives
                    // i2 = 1 | 2 = 3.
                    i2 |= 2;
                } else if (decodeElementIndex == 2) {
                    j3 = beginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 2);
                    i2 |= 4;
                } else if (decodeElementIndex != 3) {
                    // An index other than 0–3 cannot be matched and throws UnknownFieldException.
                    throw new UnknownFieldException(decodeElementIndex);
                } else {
                    j2 = beginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 3);
                    i2 |= 8;
                }
            }
            j = j4;
            i = i2;
            str = str2;
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // The arguments are passed in element order (mask, modality, element 1, element 2, element
        // 3). That is why j3 comes before j2.
        return new TimingRecord(i, str, j, j3, j2);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // The cast happens before the null checks, so an argument of the wrong type throws
        // ClassCastException first.
        TimingRecord timingRecord = (TimingRecord) obj;
        if (encoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("encoder")), NullChecks.class.getName());
        }
        if (timingRecord == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("value")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 0, timingRecord.modality);
        // elapsedNanos, queueNanos and totalNanos map to thread_time, non_sdk_time and sdk_time.
        // This mirrors the order the decoder reads them in.
        beginStructure.encodeLongElement(pluginGeneratedSerialDescriptor, 1, timingRecord.elapsedNanos);
        beginStructure.encodeLongElement(pluginGeneratedSerialDescriptor, 2, timingRecord.queueNanos);
        beginStructure.encodeLongElement(pluginGeneratedSerialDescriptor, 3, timingRecord.totalNanos);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }
}
