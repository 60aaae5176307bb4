/*
 * Serializes LocalIndexRequestResult as a structure with one optional long element, "end_time" at
 * index 0, written from the `startTime` field. Encoding skips the element unless the format asks
 * for defaults or the value differs from the clock reading at encode time. Decoding handles both
 * sequential and indexed formats. It passes a bit mask of the elements read, together with the
 * value, to the LocalIndexRequestResult constructor.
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

import o.NullChecks;

public final class LocalIndexRequestResultSerializer implements GeneratedSerializer {
    /**
     * The descriptor below takes this instance, so it is declared first and exists when the static
     * block runs.
     */
    public static final LocalIndexRequestResultSerializer INSTANCE = new LocalIndexRequestResultSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // One element in all; the true flag on `addElement` marks it optional.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("LocalIndexRequestResult", INSTANCE, 1);
        serialDescriptor.addElement("end_time", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Array position matches descriptor index: index 0 is a long.
        return new KSerializer[] { LongSerializer.INSTANCE };
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        LocalIndexRequestResult result = (LocalIndexRequestResult) value;
        if (encoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("encoder")), NullChecks.class.getName());
        }
        if (result == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("value")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor descriptor = LocalIndexRequestResultSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        TupleModelCompanion companion = LocalIndexRequestResult.Companion;
        // The end time is skipped when it equals its default, the current time
        if (output.shouldEncodeElementDefault(descriptor, 0) || result.startTime != System.currentTimeMillis()) {
            output.encodeLongElement(descriptor, 0, result.startTime);
        }
        output.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("decoder")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor descriptor = LocalIndexRequestResultSerializer.descriptor;
        CompositeDecoder input = decoder.beginStructure(descriptor);
        // In sequential mode the format supplies every element in order, so index 0 is read
        // directly and the mask stays 1.
        boolean decodeSequentially = input.decodeSequentially();
        // Bit mask of the fields that were read
        int seenFields = 1;
        long endTime;
        if (decodeSequentially) {
            endTime = input.decodeLongElement(descriptor, 0);
        } else {
            // In indexed mode the loop reads until the decoder returns -1. If "end_time" never
            // appears, the mask stays 0 and the value stays 0.
            endTime = 0L;
            boolean reading = true;
            seenFields = 0;
            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                if (index != -1) {
                    // Any index other than 0 is rejected with UnknownFieldException rather than
                    // skipped.
                    if (index != 0) {
                        throw new UnknownFieldException(index);
                    }
                    endTime = input.decodeLongElement(descriptor, 0);
                    seenFields = 1;
                    continue;
                }
                reading = false;
            }
        }
        // The structure is closed only after all elements are read, so the decoder can finish the
        // structure.
        input.endStructure(descriptor);
        return new LocalIndexRequestResult(seenFields, endTime);
    }
}
