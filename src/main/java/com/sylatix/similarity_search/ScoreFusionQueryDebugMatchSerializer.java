/*
 * Encodes and decodes ScoreFusionMatchResult values with kotlinx.serialization as a structure of
 * four required elements: guid (the transactionId string), matches, fused_score (the score float)
 * and groups. The descriptor fixes each element's index, and serialize writes and deserialize
 * reads by those indices. The descriptor order, the childSerializers array and both methods must
 * therefore stay aligned. The two list elements reuse the serializers at positions 1 and 3 of
 * ScoreFusionMatchResult.childSerializers.
 */
package com.sylatix.similarity_search;

import java.util.List;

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

import o.Preconditions;

public final class ScoreFusionQueryDebugMatchSerializer implements GeneratedSerializer {
    /**
     * Single shared instance; the descriptor below is built with a reference to it.
     */
    public static final ScoreFusionQueryDebugMatchSerializer instance;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        ScoreFusionQueryDebugMatchSerializer scoreFusionQueryDebugMatchSerializer = new ScoreFusionQueryDebugMatchSerializer();
        instance = scoreFusionQueryDebugMatchSerializer;
        // The serial name is independent of the Java class name; 4 is the element count and must
        // match the four addElement calls.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.similarity_search.data.model.benchmark.ScoreFusionQueryDebugMatch", scoreFusionQueryDebugMatchSerializer, 4);
        // The second argument marks each element as not optional.
        pluginGeneratedSerialDescriptor.addElement("guid", false);
        pluginGeneratedSerialDescriptor.addElement("matches", false);
        pluginGeneratedSerialDescriptor.addElement("fused_score", false);
        pluginGeneratedSerialDescriptor.addElement("groups", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer[] childSerializers() {
        KSerializer[] kSerializerArr;
        // Only slots 1 and 3 of ScoreFusionMatchResult.childSerializers are used, for the two
        // lists; the string and float slots use the built-in serializers directly.
        kSerializerArr = ScoreFusionMatchResult.childSerializers;
        return new KSerializer[]{StringSerializer.INSTANCE, kSerializerArr[1], FloatSerializer.INSTANCE, kSerializerArr[3]};
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public void serialize(Encoder encoder, Object obj) {
        ScoreFusionMatchResult scoreFusionMatchResult = (ScoreFusionMatchResult) obj;
        if (encoder == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("encoder")), Preconditions.class.getName());
        }
        if (scoreFusionMatchResult == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("value")), Preconditions.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        // Elements are written in index order between beginStructure and endStructure, and
        // endStructure is needed for the encoder to close the structure.
        CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        KSerializer[] kSerializerArr = ScoreFusionMatchResult.childSerializers;
        beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 0, scoreFusionMatchResult.transactionId);
        beginStructure.encodeSerializableElement(pluginGeneratedSerialDescriptor, 1, kSerializerArr[1], scoreFusionMatchResult.matches);
        beginStructure.encodeFloatElement(pluginGeneratedSerialDescriptor, 2, scoreFusionMatchResult.score);
        beginStructure.encodeSerializableElement(pluginGeneratedSerialDescriptor, 3, kSerializerArr[3], scoreFusionMatchResult.groups);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public Object deserialize(Decoder decoder) {
        KSerializer[] kSerializerArr;
        List list;
        String str;
        List list2;
        float f;
        int i;
        if (decoder == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("decoder")), Preconditions.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        kSerializerArr = ScoreFusionMatchResult.childSerializers;
        // When the decoder reports sequential decoding, the four elements are read in index order
        // without asking for indices. The presence mask is then 15 (binary 1111), meaning all four
        // were read.
        if (beginStructure.decodeSequentially()) {
            String decodeStringElement = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
            List list3 = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 1, kSerializerArr[1], null);
            float decodeFloatElement = beginStructure.decodeFloatElement(pluginGeneratedSerialDescriptor, 2);
            list = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 3, kSerializerArr[3], null);
            f = decodeFloatElement;
            list2 = list3;
            str = decodeStringElement;
            i = 15;
        } else {
            boolean z = true;
            String str2 = null;
            List list4 = null;
            // Defaults stand in for any element the input never supplies; the mask, not these
            // values, records what was actually read.
            f = 0.0f;
            List list5 = null;
            int i4 = 0;
            // Otherwise the decoder names each element's index in whatever order the input holds
            // them, and -1 means no elements remain.
            while (z) {
                int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                if (decodeElementIndex == -1) {
                    z = false;
                } else if (decodeElementIndex == 0) {
                    str2 = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                    // Each element sets its own bit in the mask: 1 guid, 2 matches, 4 fused_score,
                    // 8 groups. Example: input with only guid and groups yields 1 | 8 = 9.
                    i4 |= 1;
                } else if (decodeElementIndex == 1) {
                    // The list decoded so far is passed as the previous value, so a repeated
                    // element is decoded with the earlier one available to the decoder.
                    list4 = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 1, kSerializerArr[1], list4);
                    i4 |= 2;
                } else if (decodeElementIndex == 2) {
                    f = beginStructure.decodeFloatElement(pluginGeneratedSerialDescriptor, 2);
                    i4 |= 4;
                } else if (decodeElementIndex == 3) {
                    list5 = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 3, kSerializerArr[3], list5);
                    i4 |= 8;
                } else {
                    // An index outside 0..3 cannot belong to this descriptor and aborts decoding.
                    throw new UnknownFieldException(decodeElementIndex);
                }
            }
            list = list5;
            str = str2;
            list2 = list4;
            i = i4;
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // The mask goes in as the first constructor argument with the decoded values, which stay
        // null, or 0.0 for the score, for any element the input lacked.
        return new ScoreFusionMatchResult(i, str, list2, f, list);
    }
}
