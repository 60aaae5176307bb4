/*
 * Converts ConfigData to and from kotlinx.serialization form as a structure of four elements at
 * indices 0 to 3: outputLength (int), threshold (float), max4Norm (float) and auxiliaryToken
 * (string). One shared instance and its descriptor are built together in the static initializer,
 * and every method uses that descriptor. Decoding either reads all four elements in order or loops
 * over whatever indices the decoder reports. It sets one bit for each element seen and passes that
 * mask, with the values, to ConfigData. Encoding opens the structure, lets ConfigData's own write
 * method emit the fields, then closes it.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.ConfigData;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import shared.Preconditions;

public final class ConfigDataSerializer implements GeneratedSerializer {
    /**
     * The element order in this descriptor sets the indices that deserialize switches on and that
     * childSerializers must line up with, so reordering the addElement calls changes how input
     * maps to fields.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;
    public static final ConfigDataSerializer INSTANCE;

    static {
        ConfigDataSerializer configDataSerializer = new ConfigDataSerializer();
        INSTANCE = configDataSerializer;
        // The descriptor is given this serializer and an element count of 4, which matches the
        // four addElement calls below.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.similarity_search.data.model.ConfigData", configDataSerializer, 4);
        // The false argument marks each element as not optional, so all four are expected in
        // input.
        pluginGeneratedSerialDescriptor.addElement("outputLength", false);
        pluginGeneratedSerialDescriptor.addElement("threshold", false);
        pluginGeneratedSerialDescriptor.addElement("max4Norm", false);
        pluginGeneratedSerialDescriptor.addElement("auxiliaryToken", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // There is one serializer per element, in descriptor order: int for 0, float for 1 and 2,
        // string for 3.
        return new KSerializer[]{IntSerializer.INSTANCE, FloatSerializer.INSTANCE, FloatSerializer.INSTANCE, StringSerializer.INSTANCE};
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
        String auxiliaryToken;
        float threshold;
        int outputLength;
        float max4Norm;
        // Bit mask of the elements that were present in the input.
        int seenMask;
        if (decoder == null) {
            throw Preconditions.values(new NullPointerException(Preconditions.HWType("decoder")), Preconditions.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // The decoder chooses sequential mode, in which elements come in index order, so all four
        // are read by fixed index with no index lookups.
        if (beginStructure.decodeSequentially()) {
            int decodeIntElement = beginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 0);
            float decodeFloatElement = beginStructure.decodeFloatElement(pluginGeneratedSerialDescriptor, 1);
            float decodeFloatElement2 = beginStructure.decodeFloatElement(pluginGeneratedSerialDescriptor, 2);
            max4Norm = decodeFloatElement2;
            auxiliaryToken = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 3);
            threshold = decodeFloatElement;
            outputLength = decodeIntElement;
            // All four bits are set in this branch: 1 | 2 | 4 | 8 = 15.
            seenMask = 15;
        } else {
            // Elements absent from input keep these defaults (null, 0, 0.0f) and leave their mask
            // bit clear, so ConfigData receives the values together with a record of which ones
            // were actually read.
            String decodedToken = null;
            int decodedLength = 0;
            float decodedThreshold = 0.0f;
            float decodedMax4Norm = 0.0f;
            seenMask = 0;
            boolean reading = true;
            while (reading) {
                // Indices can arrive in any order, and the loop ends when -1 is returned; for
                // input carrying only outputLength and threshold, the mask ends as 1 | 2 = 3.
                int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                if (decodeElementIndex == -1) {
                    reading = false;
                } else if (decodeElementIndex == 0) {
                    decodedLength = beginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 0);
                    seenMask |= 1;
                } else if (decodeElementIndex == 1) {
                    decodedThreshold = beginStructure.decodeFloatElement(pluginGeneratedSerialDescriptor, 1);
                    seenMask |= 2;
                } else if (decodeElementIndex == 2) {
                    decodedMax4Norm = beginStructure.decodeFloatElement(pluginGeneratedSerialDescriptor, 2);
                    seenMask |= 4;
                } else {
                    // Indices past 3 have no element in the descriptor and stop decoding with
                    // UnknownFieldException.
                    if (decodeElementIndex != 3) {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                    decodedToken = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 3);
                    seenMask |= 8;
                }
            }
            auxiliaryToken = decodedToken;
            threshold = decodedThreshold;
            outputLength = decodedLength;
            max4Norm = decodedMax4Norm;
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        return new ConfigData(seenMask, outputLength, threshold, max4Norm, auxiliaryToken, null);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ConfigData configData = (ConfigData) obj;
        if (encoder == null) {
            throw Preconditions.values(new NullPointerException(Preconditions.HWType("encoder")), Preconditions.class.getName());
        }
        if (configData == null) {
            throw Preconditions.values(new NullPointerException(Preconditions.HWType("value")), Preconditions.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Field writing is delegated to ConfigData, which receives the already-opened composite
        // encoder and the same descriptor.
        ConfigData.write$Self$similarity_search_prodRelease(configData, beginStructure, pluginGeneratedSerialDescriptor);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }
}
