/*
 * Converts LocalIndexRequestParam to and from any kotlinx serialization format as three elements:
 * modality and vendor strings and a start time long. serialize writes them by index in a fixed
 * order. deserialize reads them in that order when the decoder allows it; otherwise it loops over
 * whatever indexes the decoder reports and records each one in a bit mask. That mask goes to the
 * constructor with the values. Both directions share the static descriptor, whose element names
 * are the keys written in formats such as JSON.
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

import o.Preconditions;

public final class LocalIndexRequestParamSerializer implements GeneratedSerializer {
    public static final LocalIndexRequestParamSerializer INSTANCE;
    /**
     * Built once in the static block; the element indexes used in serialize and deserialize refer
     * to its addElement order.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public void serialize(final Encoder encoder, final Object o) {
        final LocalIndexRequestParam localIndexRequestParam = (LocalIndexRequestParam)o;
        if (encoder == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("encoder")), Preconditions.class.getName());
        }
        if (localIndexRequestParam == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("value")), Preconditions.class.getName());
        }
        final SerialDescriptor serialDescriptor = LocalIndexRequestParamSerializer.descriptor;
        // All element writes must go through this composite encoder between beginStructure and
        // endStructure on the same descriptor.
        final CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // Indexes 0, 1 and 2 must match the addElement order in the static block, or values would
        // be written under the wrong names.
        beginStructure.encodeStringElement(this.getDescriptor(), 0, localIndexRequestParam.modality);
        beginStructure.encodeStringElement(this.getDescriptor(), 1, localIndexRequestParam.vendor);
        beginStructure.encodeLongElement(this.getDescriptor(), 2, localIndexRequestParam.startTime);
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public KSerializer[] childSerializers() {
        // One serializer per element in index order: String for modality and vendor, Long for
        // start_time.
        return new KSerializer[] { StringSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE };
    }

    @Override
    public Object deserialize(final Decoder decoder) {
        if (decoder == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("decoder")), Preconditions.class.getName());
        }
        final SerialDescriptor serialDescriptor = LocalIndexRequestParamSerializer.descriptor;
        final CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        // n is the bit mask of the fields that were read
        int n;
        String s;
        String s2;
        long n2;
        // Decoders that promise every element in index order allow this path, which reads all
        // three directly with no index lookups.
        if (beginStructure.decodeSequentially()) {
            s = beginStructure.decodeStringElement(this.getDescriptor(), 0);
            s2 = beginStructure.decodeStringElement(this.getDescriptor(), 1);
            n2 = beginStructure.decodeLongElement(this.getDescriptor(), 2);
            // 7 is binary 111, with bits 0, 1 and 2 all set, because the sequential path always
            // reads all three fields.
            n = 7;
        }
        else {
            int b = 1;
            // Fields start as null and 0, so an element missing from the input keeps that default
            // and its bit stays clear in the mask.
            s2 = (s = null);
            int n3 = 0;
            n2 = 0L;
            while (b != 0) {
                final int decodeElementIndex = beginStructure.decodeElementIndex(this.getDescriptor());
                // -1 is the decoder's end-of-structure marker and stops the loop.
                if (decodeElementIndex == -1) {
                    b = 0;
                }
                else if (decodeElementIndex != 0) {
                    if (decodeElementIndex != 1) {
                        if (decodeElementIndex != 2) {
                            // An index outside 0 to 2 is rejected, not skipped, so input with
                            // extra elements fails here.
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                        n2 = beginStructure.decodeLongElement(this.getDescriptor(), 2);
                        // Example: input holding only vendor and start_time gives 0x2 | 0x4 = 6,
                        // so the mask reaches the constructor with bit 0 clear and modality still
                        // null.
                        n3 |= 0x4;
                    }
                    else {
                        s2 = beginStructure.decodeStringElement(this.getDescriptor(), 1);
                        n3 |= 0x2;
                    }
                }
                else {
                    // If an index repeats, the later value overwrites the earlier one and OR
                    // leaves the mask unchanged.
                    s = beginStructure.decodeStringElement(this.getDescriptor(), 0);
                    n3 |= 0x1;
                }
            }
            n = n3;
        }
        beginStructure.endStructure(serialDescriptor);
        // The mask is passed ahead of the three values, with one bit per element index.
        return new LocalIndexRequestParam(n, s, s2, n2);
    }

    public LocalIndexRequestParamSerializer() {
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return LocalIndexRequestParamSerializer.descriptor;
    }

    static {
        INSTANCE = new LocalIndexRequestParamSerializer();
        // INSTANCE is assigned on the line before, so the descriptor receives a non-null
        // serializer; 3 is the element count and must equal the number of addElement calls.
        final PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("LocalIndexRequestParam", LocalIndexRequestParamSerializer.INSTANCE, 3);
        // false marks each element as required. The names are the serialized keys, so the
        // startTime field appears as start_time.
        serialDescriptor.addElement("modality", false);
        serialDescriptor.addElement("vendor", false);
        serialDescriptor.addElement("start_time", false);
        descriptor = serialDescriptor;
    }
}
