/*
 * Reads and writes FaceLivenessDetailsDebugData with kotlinx.serialization as four required
 * elements: full_image_name, cropped_image_name, score and duration. The static block builds the
 * shared instance and a descriptor whose element order fixes the indices 0 to 3 used below.
 * Writing wraps the model's own write$Self$debug_sdk_prodRelease between beginStructure and
 * endStructure. Reading decodes the elements either in fixed order or as the format reports them,
 * tracks a bit mask of those present, and passes the values and the mask to the model's
 * constructor.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceLivenessDetailsDebugData;
import com.sylatix.debug_sdk.data.model.face.FacePassiveLivenessScore;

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

import o.NullChecks;

public final class FaceLivenessDetailsDebugDataSerializer implements GeneratedSerializer {
    public static final FaceLivenessDetailsDebugDataSerializer instance;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        FaceLivenessDetailsDebugDataSerializer serializer = new FaceLivenessDetailsDebugDataSerializer();
        instance = serializer;
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                "com.sylatix.debug_sdk.data.model.face.FaceLivenessDetailsDebugData",
                instance, 4);
        // The false argument on each of the four elements means none of them is optional.
        serialDescriptor.addElement("full_image_name", false);
        serialDescriptor.addElement("cropped_image_name", false);
        serialDescriptor.addElement("score", false);
        serialDescriptor.addElement("duration", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Entries line up with indices 0 to 3: two strings, the nested score serializer and a
        // long.
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, FacePassiveLivenessScoreSerializer.INSTANCE, LongSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        FaceLivenessDetailsDebugData data = (FaceLivenessDetailsDebugData) value;
        if (encoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullPointerMessage("encoder")), NullChecks.class.getName());
        } else if (data == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullPointerMessage("value")), NullChecks.class.getName());
        } else {
            PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            FaceLivenessDetailsDebugData.write$Self$debug_sdk_prodRelease(data, compositeEncoder, serialDescriptor);
            compositeEncoder.endStructure(serialDescriptor);
        }
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullPointerMessage("decoder")), NullChecks.class.getName());
        } else {
            PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            boolean reading = true;
            String fullImageName = null;
            // Formats that cannot promise declaration order take this branch; the sequential case
            // is handled in the else branch below.
            if (!compositeDecoder.decodeSequentially()) {
                String croppedImageName = null;
                FacePassiveLivenessScore score = null;
                // These defaults stand for absent elements: a missing duration stays 0, a missing
                // string or score stays null, and its bit is left clear in the mask.
                long duration = 0L;
                int seenElements = 0;

                // The bits per index are 1, 2, 4 and 8. A payload holding only full_image_name and
                // duration ends with mask 1 | 8 = 9. Index -1 ends the loop, and any index above 3
                // throws UnknownFieldException.
                while (reading) {
                    int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                    if (index != -1) {
                        if (index != 0) {
                            if (index == 1) {
                                croppedImageName = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                                seenElements |= 2;
                            } else if (index == 2) {
                                // The score read so far is passed as the previous value, so a
                                // repeated score element is decoded with the earlier one at hand.
                                score = (FacePassiveLivenessScore) compositeDecoder.decodeSerializableElement(serialDescriptor, 2, FacePassiveLivenessScoreSerializer.INSTANCE, score);
                                seenElements |= 4;
                            } else {
                                if (index != 3) {
                                    throw new UnknownFieldException(index);
                                }

                                duration = compositeDecoder.decodeLongElement(serialDescriptor, 3);
                                seenElements |= 8;
                            }
                        } else {
                            fullImageName = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                            seenElements |= 1;
                        }
                    } else {
                        reading = false;
                    }
                }

                // Each branch closes the structure itself before building the result.
                compositeDecoder.endStructure(serialDescriptor);
                return new FaceLivenessDetailsDebugData(seenElements, fullImageName, croppedImageName, score, duration, null);
            } else {
                // Sequential formats deliver all four elements in index order, so they are read
                // straight through and the mask is 15, with every bit set.
                fullImageName = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                String croppedImageName = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                FacePassiveLivenessScore score = (FacePassiveLivenessScore) compositeDecoder.decodeSerializableElement(serialDescriptor, 2, FacePassiveLivenessScoreSerializer.INSTANCE, null);
                long duration = compositeDecoder.decodeLongElement(serialDescriptor, 3);
                compositeDecoder.endStructure(serialDescriptor);
                return new FaceLivenessDetailsDebugData(15, fullImageName, croppedImageName, score, duration, null);
            }
        }
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // The class has no type parameters, so the interface default is used.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
