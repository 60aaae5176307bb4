/*
 * Reads and writes FacePassiveLivenessScore as a kotlinx.serialization structure of two float
 * elements: probability at index 0 and distance at index 1. The descriptor built once in the
 * static block fixes those names and indexes. childSerializers, serialize and deserialize all rely
 * on that same order. Writing is handed to the model's write$Self method between beginStructure
 * and endStructure. Reading collects both floats plus a mask of the elements seen and passes them
 * to the model's constructor.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FacePassiveLivenessScore;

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

import o.NullChecks;

public final class FacePassiveLivenessScoreSerializer implements GeneratedSerializer {
    
    /**
     * INSTANCE is declared before the static block, so it is already set when the descriptor is
     * built with it; moving the field below that block would pass null.
     */
    public static final FacePassiveLivenessScoreSerializer INSTANCE = new FacePassiveLivenessScoreSerializer();
    
    public static final PluginGeneratedSerialDescriptor descriptor;
    
    static {
        // The element count 2 must match the two addElement calls below; both elements are added
        // as required, not optional.
        PluginGeneratedSerialDescriptor genSerialDescriptor = new PluginGeneratedSerialDescriptor(
                "com.sylatix.debug_sdk.data.model.face.FacePassiveLivenessScore",
                INSTANCE,
                2
        );
        boolean isOptional = false;
        genSerialDescriptor.addElement("probability", isOptional);
        boolean isOptional2 = false;
        genSerialDescriptor.addElement("distance", isOptional2);
        descriptor = genSerialDescriptor;
    }
    
    @Override
    public final KSerializer[] childSerializers() {
        FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
        // Array positions follow element indexes, so index 0 (probability) and index 1 (distance)
        // both map to FloatSerializer.
        KSerializer[] serializers = new KSerializer[2];
        serializers[1] = floatSerializer;
        serializers[0] = floatSerializer;
        return serializers;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // The cast runs before the null check: a value of another type throws ClassCastException,
        // while null passes the cast and is rejected below.
        FacePassiveLivenessScore score = (FacePassiveLivenessScore) value;

        if (encoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("encoder")), NullChecks.class.getName());
        } else if (score == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("value")), NullChecks.class.getName());
        } else {
            PluginGeneratedSerialDescriptor localDescriptor = descriptor;
            CompositeEncoder outputContainer = encoder.beginStructure(localDescriptor);
            FacePassiveLivenessScore.write$Self$debug_sdk_prodRelease(score, outputContainer, localDescriptor);
            outputContainer.endStructure(localDescriptor);
        }
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // No type parameters exist here, so the default implementation of the interface is used.
        KSerializer[] params = GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        return params;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("decoder")), NullChecks.class.getName());
        } else {
            PluginGeneratedSerialDescriptor localDescriptor = descriptor;
            CompositeDecoder inputContainer = decoder.beginStructure(localDescriptor);

            // Both floats start at 0.0F and keep that value for any element the input lacks;
            // bitMask records which were actually read.
            float probability = 0.0F;
            float distance = 0.0F;
            int bitMask = 0;
            boolean readingActive = true;

            // Read both elements in order when the decoder supports sequential decoding
            if (inputContainer.decodeSequentially()) {
                probability = inputContainer.decodeFloatElement(localDescriptor, 0);
                distance = inputContainer.decodeFloatElement(localDescriptor, 1);
                // Sequential decoding reads every element, so both bits are set at once: 1 | 2 =
                // 3.
                bitMask |= 3;
            } else {
                int readIndex = 0;
                while (readingActive) {
                    // -1 is CompositeDecoder.DECODE_DONE and ends the loop. Indexes may come in
                    // any order, and a repeated index simply overwrites the earlier value.
                    readIndex = inputContainer.decodeElementIndex(localDescriptor);
                    if (readIndex != -1) {
                        if (readIndex == 0) {
                            probability = inputContainer.decodeFloatElement(localDescriptor, 0);
                            bitMask |= 1;
                        } else if (readIndex == 1) {
                            distance = inputContainer.decodeFloatElement(localDescriptor, 1);
                            bitMask |= 2;
                        } else {
                            // Any index other than 0 or 1 stops decoding with
                            // UnknownFieldException.
                            throw new UnknownFieldException(readIndex);
                        }
                    } else {
                        readingActive = false;
                    }
                }
            }

            inputContainer.endStructure(localDescriptor);
            // If only distance arrived, bitMask is 2 and probability is 0.0F when passed here;
            // with both present the mask is 3.
            FacePassiveLivenessScore result = new FacePassiveLivenessScore(bitMask, probability, distance, null);
            return result;
        }
    }
}
