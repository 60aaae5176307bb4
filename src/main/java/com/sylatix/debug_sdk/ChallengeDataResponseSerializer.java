/*
 * Converts ChallengeDataResponse to and from a kotlinx.serialization structure that holds one
 * required string element, "challenge". The descriptor is built once in the static initializer. It
 * is passed to every beginStructure, element call and endStructure, so encoding and decoding agree
 * that the challenge is at index 0. Encoding hands the element writing to the model's own
 * write$Self method. Decoding reads the element here and passes a presence bitmask to the model's
 * constructor.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.remote.ChallengeDataResponse;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.NullChecks;

public final class ChallengeDataResponseSerializer implements GeneratedSerializer<ChallengeDataResponse> {
    /**
     * Static fields initialize in textual order, so INSTANCE exists before the static block below
     * registers it as the descriptor's serializer.
     */
    public static final ChallengeDataResponseSerializer INSTANCE = new ChallengeDataResponseSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.remote.ChallengeDataResponse", INSTANCE, 1);
        // The false flag marks the element as not optional, so the descriptor reports it as
        // required.
        pluginGeneratedSerialDescriptor.addElement("challenge", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public KSerializer<?>[] childSerializers() {
        // One child serializer per descriptor element, in index order; index 0 is a non-null
        // String.
        return new KSerializer[]{StringSerializer.INSTANCE};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer<?>[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public void serialize(Encoder encoder, ChallengeDataResponse challengeDataResponse) {
        if (encoder == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("encoder")), NullChecks.class.getName());
        }
        if (challengeDataResponse == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("value")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        // The begin call, the model's writes and the end call must run in this order on the same
        // descriptor; the model writes its elements between them.
        CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        ChallengeDataResponse.write$Self$debug_sdk_prodRelease(challengeDataResponse, beginStructure, pluginGeneratedSerialDescriptor);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override
    public ChallengeDataResponse deserialize(Decoder decoder) {
        String challenge;
        // Bitmask of the element indices that were present in the input
        int seenFields;
        if (decoder == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("decoder")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        boolean decoding = true;
        // In sequential mode the decoder supplies every element in descriptor order, so the one
        // element is read directly and bit 0 is set without looping.
        if (beginStructure.decodeSequentially()) {
            challenge = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
            seenFields = 1;
        } else {
            int decodedMask = 0;
            String decodedChallenge = null;
            while (decoding) {
                // -1 is CompositeDecoder.DECODE_DONE, the end of the structure. If the input omits
                // the challenge, the loop ends with mask 0 and a null string.
                int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                if (decodeElementIndex == -1) {
                    decoding = false;
                } else if (decodeElementIndex == 0) {
                    decodedChallenge = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                    decodedMask |= 1;
                } else {
                    // Any index other than 0 is not an element of this descriptor.
                    throw new UnknownFieldException(decodeElementIndex);
                }
            }
            seenFields = decodedMask;
            challenge = decodedChallenge;
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // The mask tells the constructor which elements were read, for example 1 when the
        // challenge was present.
        return new ChallengeDataResponse(seenFields, challenge, null);
    }
}
