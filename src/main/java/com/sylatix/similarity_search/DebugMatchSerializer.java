/*
 * Converts MatchSummary values to and from a four-element structure with the elements modality,
 * vendor, distance and normalized_score. The first two are strings and the last two are floats.
 * One shared INSTANCE and its descriptor are built once in the static initializer, and
 * childSerializers lists the element serializers in the same index order. Reading goes either
 * straight through or by an index loop, and a bitmask of the elements that arrived is passed to
 * MatchSummary. Writing always emits all four elements by index.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.NullChecks;

public final class DebugMatchSerializer implements GeneratedSerializer {
    public static final DebugMatchSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    static {
        DebugMatchSerializer debugMatchSerializer = new DebugMatchSerializer();
        INSTANCE = debugMatchSerializer;
        // The serial name and the element names, added at indices 0 to 3, fix the wire shape. The
        // false flag marks each element as not optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.similarity_search.data.model.benchmark.DebugMatch", debugMatchSerializer, 4);
        pluginGeneratedSerialDescriptor.addElement("modality", false);
        pluginGeneratedSerialDescriptor.addElement("vendor", false);
        pluginGeneratedSerialDescriptor.addElement("distance", false);
        pluginGeneratedSerialDescriptor.addElement("normalized_score", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
        // The order must match the descriptor indices: strings at 0 and 1, floats at 2 and 3.
        return new KSerializer[]{stringSerializer, stringSerializer, floatSerializer, floatSerializer};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        String str;
        int i;
        float f;
        String str2;
        float f2;
        if (decoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("decoder")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // When the format promises elements in declaration order, the four values are read by
        // fixed index with no loop.
        if (beginStructure.decodeSequentially()) {
            String decodeStringElement = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
            String decodeStringElement2 = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
            float decodeFloatElement = beginStructure.decodeFloatElement(pluginGeneratedSerialDescriptor, 2);
            str = decodeStringElement;
            f2 = beginStructure.decodeFloatElement(pluginGeneratedSerialDescriptor, 3);
            str2 = decodeStringElement2;
            f = decodeFloatElement;
            // All four elements were read, so the mask is 1 | 2 | 4 | 8 = 15.
            i = 15;
        } else {
            // In the loop path, unseen elements keep null or 0.0f, so only the mask shows whether
            // a value really arrived.
            float f3 = 0.0f;
            boolean z = true;
            f = 0.0f;
            String str3 = null;
            String str4 = null;
            int i2 = 0;
            while (z) {
                int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                // -1 is the decoder's end-of-structure signal, which stops the loop.
                if (decodeElementIndex == -1) {
                    z = false;
                } else if (decodeElementIndex == 0) {
                    str3 = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                    // Each index sets its own bit. Receiving only modality and distance leaves i2
                    // = 1 | 4 = 5.
                    i2 |= 1;
                } else if (decodeElementIndex == 1) {
                    str4 = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
                    i2 |= 2;
                } else if (decodeElementIndex == 2) {
                    f = beginStructure.decodeFloatElement(pluginGeneratedSerialDescriptor, 2);
                    i2 |= 4;
                } else if (decodeElementIndex != 3) {
                    // Any index outside 0–3 aborts decoding with UnknownFieldException.
                    throw new UnknownFieldException(decodeElementIndex);
                } else {
                    f3 = beginStructure.decodeFloatElement(pluginGeneratedSerialDescriptor, 3);
                    i2 |= 8;
                }
            }
            i = i2;
            str = str3;
            str2 = str4;
            f2 = f3;
        }
        // The structure is closed before the object is built, so the decoder finishes consuming
        // its input first.
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        return new MatchSummary(i, str, str2, f, f2);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // The cast comes before the null checks, so an argument of the wrong type fails with
        // ClassCastException.
        MatchSummary matchSummary = (MatchSummary) obj;
        if (encoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("encoder")), NullChecks.class.getName());
        }
        if (matchSummary == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("value")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // The fields are written under the same indices the descriptor declares, so the output can
        // be read back by the method above.
        beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 0, matchSummary.modalityName);
        beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 1, matchSummary.vendorName);
        beginStructure.encodeFloatElement(pluginGeneratedSerialDescriptor, 2, matchSummary.distance);
        beginStructure.encodeFloatElement(pluginGeneratedSerialDescriptor, 3, matchSummary.normalizedScore);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }
}
