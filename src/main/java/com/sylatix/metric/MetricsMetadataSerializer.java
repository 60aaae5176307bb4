/*
 * kotlinx.serialization serializer for MetricsMetadata with four elements: previous_batch_id as a
 * nullable string, batch_id and next_batch_id as strings, and batch_number as a long. serialize
 * opens a structure on the shared descriptor and hands the field writing to MetricsMetadata's
 * generated write method. deserialize reads elements either in fixed order or by index, records
 * each element it sees in a bitmask, and passes that mask to the MetricsMetadata constructor.
 */
package com.sylatix.metric;

import com.sylatix.metric.data.model.MetricsMetadata;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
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

public final class MetricsMetadataSerializer
implements GeneratedSerializer {
    public static final MetricsMetadataSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final KSerializer[] childSerializers() {
        // The order must match the descriptor's element indexes 0 to 3, and only index 0 accepts
        // null.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), StringSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        MetricsMetadata metricsMetadata = (MetricsMetadata) value;
        if (encoder == null)
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("encoder")), NullChecks.class.getName());
        if (metricsMetadata == null)
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("value")), NullChecks.class.getName());
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        // The field writes go through this CompositeEncoder, and endStructure must follow them to
        // close the structure.
        CompositeEncoder compositeEncoder = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        MetricsMetadata.write$Self$metric_prodRelease(metricsMetadata, compositeEncoder, pluginGeneratedSerialDescriptor);
        compositeEncoder.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // Delegates to the interface default; MetricsMetadata is not generic.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers((GeneratedSerializer<?>) this);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        if (decoder == null)
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("decoder")), NullChecks.class.getName());
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // When the decoder reports that elements arrive in declaration order, all four are read
        // directly by index instead of being looked up one at a time.
        boolean bl = compositeDecoder.decodeSequentially();
        // Bit mask of the elements decoded so far, where index k sets bit 1<<k: previous_batch_id
        // sets 1, batch_id 2, next_batch_id 4 and batch_number 8.
        int n = 0;
        long l = 0L;
        String string = null;
        String string2 = null;
        String string3 = null;
        if (bl) {
            string = (String)compositeDecoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, null);
            string3 = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
            string2 = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
            l = compositeDecoder.decodeLongElement(pluginGeneratedSerialDescriptor, 3);
            // Sequential decoding reads all four elements, so every bit is set: 1|2|4|8 = 15.
            n = 15;
        } else {
            boolean bl2 = true;
            while (bl2) {
                // Returns the index of the next element present in the input, or -1 once the
                // structure has no more elements.
                int n2 = compositeDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor);
                switch (n2) {
                    default: {
                        // Any index outside 0 to 3 throws UnknownFieldException, which aborts
                        // decoding.
                        throw new UnknownFieldException(n2);
                    }
                    case -1: {
                        // The -1 marker ends the loop, so elements missing from the input keep
                        // their initial null or 0. For example, input with only batch_id and
                        // batch_number yields a mask of 2|8 = 10.
                        bl2 = false;
                        break;
                    }
                    case 3: {
                        n |= 8;
                        l = compositeDecoder.decodeLongElement(pluginGeneratedSerialDescriptor, 3);
                        break;
                    }
                    case 2: {
                        string2 = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
                        n |= 4;
                        break;
                    }
                    case 1: {
                        string3 = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
                        n |= 2;
                        break;
                    }
                    case 0: {
                        // The earlier value of string is passed as the old value in case the
                        // element appears more than once; this last case needs no break because
                        // nothing follows it.
                        string = (String)compositeDecoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, string);
                        n |= 1;
                    }
                }
            }
        }
        compositeDecoder.endStructure(pluginGeneratedSerialDescriptor);
        // The arguments go in element order: the mask, previous_batch_id, batch_id (string3),
        // next_batch_id (string2) and batch_number.
        return new MetricsMetadata(n, string, string3, string2, l, null);
    }

    static {
        INSTANCE = new MetricsMetadataSerializer();
        // The descriptor is built after INSTANCE is assigned, so the serializer it refers to is
        // already non-null.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.metric.data.model.MetricsMetadata", INSTANCE, 4);
        // Passing false marks each element as not optional, and elements are registered in index
        // order, which fixes indexes 0 to 3.
        pluginGeneratedSerialDescriptor.addElement("previous_batch_id", false);
        pluginGeneratedSerialDescriptor.addElement("batch_id", false);
        pluginGeneratedSerialDescriptor.addElement("next_batch_id", false);
        pluginGeneratedSerialDescriptor.addElement("batch_number", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
