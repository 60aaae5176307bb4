/*
 * Converts ConfigDataRequestParam to and from a kotlinx.serialization structure of three elements:
 * modality and vendor as strings, and startTime as a long under the serial name start_time. The
 * static descriptor lists these elements at indices 0 to 2, and serialize, deserialize and
 * childSerializers all depend on that order. Decoding records which indices arrived in a bit mask
 * and hands it to the class's mask-checking constructor.
 */
package com.sylatix.similarity_search;

import kotlin.jvm.internal.Intrinsics;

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

public final class ConfigDataRequestParamSerializer implements GeneratedSerializer {
    /**
     * The descriptor built in the static block refers back to INSTANCE, so INSTANCE must be set
     * before that block runs; its earlier declaration ensures this.
     */
    public static final ConfigDataRequestParamSerializer INSTANCE = new ConfigDataRequestParamSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("ConfigDataRequestParam", ConfigDataRequestParamSerializer.INSTANCE, 3);
        pluginGeneratedSerialDescriptor.addElement("modality", false);
        pluginGeneratedSerialDescriptor.addElement("vendor", false);
        // Encoded data uses start_time rather than the Java field name, and all three elements are
        // marked non-optional.
        pluginGeneratedSerialDescriptor.addElement("start_time", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.KSerializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The order must match descriptor indices 0, 1 and 2; one StringSerializer serves both
        // string elements.
        return new KSerializer[]{stringSerializer, stringSerializer, LongSerializer.INSTANCE};
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object obj) {
        ConfigDataRequestParam value = (ConfigDataRequestParam) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor desc = getDescriptor();
        CompositeEncoder output = encoder.beginStructure(desc);
        output.encodeStringElement(desc, 0, value.modality);
        output.encodeStringElement(desc, 1, value.vendor);
        output.encodeLongElement(desc, 2, value.startTime);
        output.endStructure(desc);
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        String modality;
        int seen;
        String vendor;
        long startTime;
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor desc = getDescriptor();
        CompositeDecoder input = decoder.beginStructure(desc);
        // In sequential mode the format promises every element in index order, so the mask is set
        // straight to 7 without reading indices.
        if (input.decodeSequentially()) {
            modality = input.decodeStringElement(desc, 0);
            vendor = input.decodeStringElement(desc, 1);
            startTime = input.decodeLongElement(desc, 2);
            seen = 7;
        } else {
            modality = null;
            vendor = null;
            startTime = 0L;
            seen = 0;
            boolean decoding = true;
            // Each decoded element sets its bit in the seen mask
            while (decoding) {
                // An index of -1 ends the loop, and any index outside 0 to 2 raises
                // UnknownFieldException. A field that appears twice keeps the later value, and its
                // mask bit simply stays set.
                int elementIndex = input.decodeElementIndex(desc);
                switch (elementIndex) {
                    case -1:
                        decoding = false;
                        break;
                    case 0:
                        modality = input.decodeStringElement(desc, 0);
                        seen |= 1;
                        break;
                    case 1:
                        vendor = input.decodeStringElement(desc, 1);
                        seen |= 2;
                        break;
                    case 2:
                        startTime = input.decodeLongElement(desc, 2);
                        seen |= 4;
                        break;
                    default:
                        throw new UnknownFieldException(elementIndex);
                }
            }
        }
        input.endStructure(desc);
        // A missing modality or vendor is still null here, but the constructor throws on the
        // missing mask bit before storing anything.
        return new ConfigDataRequestParam(seen, modality, vendor, startTime);
    }
}
