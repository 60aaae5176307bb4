/*
 * Converts SearchConfig to and from a kotlinx.serialization structure named for
 * DeduplicationAlgorithm. It has four elements: ignore_threshold (boolean), neighbours (int) and
 * two float acceptance levels, one for verification and one for identification. A single instance
 * and its descriptor are created together in the static initializer. Decoding reads the elements
 * either in order or by reported index, records one mask bit for each element seen, and passes the
 * mask and values to SearchConfig's constructor. Encoding writes SearchConfig's enabled,
 * maxResults, minScore and maxScore fields straight to indices 0 to 3, the same indices decoding
 * reads back in constructor argument order.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import shared.Preconditions;

public final class DeduplicationAlgorithmSerializer implements GeneratedSerializer {
    /**
     * Indices 0–3 come from the addElement order below, and the boolean, int and two float slots
     * must stay aligned across childSerializers, deserialize and serialize.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;
    public static final DeduplicationAlgorithmSerializer instance;

    static {
        DeduplicationAlgorithmSerializer deduplicationAlgorithmSerializer = new DeduplicationAlgorithmSerializer();
        instance = deduplicationAlgorithmSerializer;
        // The descriptor is built with this serializer and room for four elements, and each
        // element is added as not optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.similarity_search.util.DeduplicationAlgorithm", deduplicationAlgorithmSerializer, 4);
        pluginGeneratedSerialDescriptor.addElement("ignore_threshold", false);
        pluginGeneratedSerialDescriptor.addElement("neighbours", false);
        pluginGeneratedSerialDescriptor.addElement("verification_fused_score_acceptance_level", false);
        pluginGeneratedSerialDescriptor.addElement("identification_fused_score_acceptance_level", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Types in element order: boolean at 0, int at 1, floats at 2 and 3.
        return new KSerializer[]{BooleanSerializer.INSTANCE, IntSerializer.INSTANCE, FloatSerializer.INSTANCE, FloatSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        boolean ignoreThreshold;
        float verificationLevel;
        int neighbours;
        float identificationLevel;
        // Bit mask of the elements that were present in the input.
        int seenMask;
        if (decoder == null) {
            throw Preconditions.values(new NullPointerException(Preconditions.HWType("decoder")), Preconditions.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // When the decoder guarantees sequential order, all four elements are read by fixed index
        // and the mask is 1 | 2 | 4 | 8 = 15.
        if (beginStructure.decodeSequentially()) {
            boolean decodeBooleanElement = beginStructure.decodeBooleanElement(pluginGeneratedSerialDescriptor, 0);
            int decodeIntElement = beginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 1);
            float decodeFloatElement = beginStructure.decodeFloatElement(pluginGeneratedSerialDescriptor, 2);
            identificationLevel = beginStructure.decodeFloatElement(pluginGeneratedSerialDescriptor, 3);
            neighbours = decodeIntElement;
            verificationLevel = decodeFloatElement;
            ignoreThreshold = decodeBooleanElement;
            seenMask = 15;
        } else {
            // Missing elements fall back to false, 0 and 0.0f while their bits stay clear; for
            // example, input carrying only neighbours and the identification level yields mask 2 |
            // 8 = 10.
            neighbours = 0;
            float identificationValue = 0.0f;
            ignoreThreshold = false;
            verificationLevel = 0.0f;
            seenMask = 0;
            boolean reading = true;
            while (reading) {
                // A return of -1 ends the loop; other indices may come in any order, and a
                // repeated index overwrites the earlier value while its bit stays set.
                int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                if (decodeElementIndex == -1) {
                    reading = false;
                } else if (decodeElementIndex == 0) {
                    ignoreThreshold = beginStructure.decodeBooleanElement(pluginGeneratedSerialDescriptor, 0);
                    seenMask |= 1;
                } else if (decodeElementIndex == 1) {
                    neighbours = beginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 1);
                    seenMask |= 2;
                } else if (decodeElementIndex == 2) {
                    verificationLevel = beginStructure.decodeFloatElement(pluginGeneratedSerialDescriptor, 2);
                    seenMask |= 4;
                } else {
                    // Any index beyond 3 has no element in the descriptor and aborts decoding with
                    // UnknownFieldException.
                    if (decodeElementIndex != 3) {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                    identificationValue = beginStructure.decodeFloatElement(pluginGeneratedSerialDescriptor, 3);
                    seenMask |= 8;
                }
            }
            // The identification level is held in its own local during the loop and is copied out
            // only once the loop has finished.
            identificationLevel = identificationValue;
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // Arguments are passed in the order mask, boolean, int, then the two floats from indices 2
        // and 3.
        return new SearchConfig(seenMask, ignoreThreshold, neighbours, verificationLevel, identificationLevel);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        SearchConfig searchConfig = (SearchConfig) obj;
        if (encoder == null) {
            throw Preconditions.values(new NullPointerException(Preconditions.HWType("encoder")), Preconditions.class.getName());
        }
        if (searchConfig == null) {
            throw Preconditions.values(new NullPointerException(Preconditions.HWType("value")), Preconditions.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Unlike ConfigDataSerializer, this method writes the fields directly instead of calling a
        // generated write method on the value class.
        beginStructure.encodeBooleanElement(pluginGeneratedSerialDescriptor, 0, searchConfig.enabled);
        beginStructure.encodeIntElement(pluginGeneratedSerialDescriptor, 1, searchConfig.maxResults);
        beginStructure.encodeFloatElement(pluginGeneratedSerialDescriptor, 2, searchConfig.minScore);
        beginStructure.encodeFloatElement(pluginGeneratedSerialDescriptor, 3, searchConfig.maxScore);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }
}
