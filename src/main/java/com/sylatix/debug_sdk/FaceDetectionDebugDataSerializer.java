/*
 * Reads and writes FaceDetectionDebugData with kotlinx.serialization under the element names
 * model_name and data. The static block builds one shared instance and descriptor. Writing opens a
 * structure, lets the model write its own fields through write$Self$debug_sdk_prodRelease, then
 * closes the structure. Reading takes both elements in order, or loops over the indices the format
 * reports while collecting a bit mask of the elements seen. It then builds the model from the
 * values and that mask.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceDetectionDebugData;

import java.util.List;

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

public final class FaceDetectionDebugDataSerializer implements GeneratedSerializer {
    public static final FaceDetectionDebugDataSerializer instance;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        FaceDetectionDebugDataSerializer serializer = new FaceDetectionDebugDataSerializer();
        instance = serializer;
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                "com.sylatix.debug_sdk.data.model.face.FaceDetectionDebugData",
                serializer, 2);
        // The false argument makes model_name a required element; data on the next line passes
        // true, so formats may leave it out.
        serialDescriptor.addElement("model_name", false);
        serialDescriptor.addElement("data", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Order must match the element indices: index 0 is a plain string, and index 1 reuses the
        // model's own serializer for the data list.
        return new KSerializer[]{StringSerializer.INSTANCE, FaceDetectionDebugData.$childSerializers[1]};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        FaceDetectionDebugData data = (FaceDetectionDebugData) value;
        if (encoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullPointerMessage("encoder")), NullChecks.class.getName());
        } else if (data == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullPointerMessage("value")), NullChecks.class.getName());
        } else {
            PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            FaceDetectionDebugData.write$Self$debug_sdk_prodRelease(data, compositeEncoder, serialDescriptor);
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
            KSerializer[] serializers = FaceDetectionDebugData.$childSerializers;
            boolean reading = true;
            List data = null;
            String modelName = null;
            int seenElements;
            // Formats that promise elements in declaration order skip the index loop and read
            // index 0 then index 1 directly, so both bits are set and the mask is 3.
            if (compositeDecoder.decodeSequentially()) {
                modelName = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                data = (List) compositeDecoder.decodeSerializableElement(serialDescriptor, 1, serializers[1], null);
                seenElements = 3;
            } else {
                seenElements = 0;
                // Each element found sets its bit: model_name sets 1 and data sets 2. A payload
                // holding only model_name ends with mask 1 and data still null, and an index above
                // 1 throws UnknownFieldException.
                while (reading) {
                    // The value -1 is the decoder's signal that no elements remain, and it ends
                    // the loop.
                    int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                    if (index != -1) {
                        if (index == 0) {
                            modelName = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                            seenElements |= 1;
                        } else {
                            if (index != 1) {
                                throw new UnknownFieldException(index);
                            }

                            // The data read so far is passed as the previous value, so a repeated
                            // data element is decoded with the earlier one at hand.
                            data = (List) compositeDecoder.decodeSerializableElement(serialDescriptor, 1, serializers[1], data);
                            seenElements |= 2;
                        }
                    } else {
                        reading = false;
                    }
                }
            }

            // endStructure must follow the last element read and come before the object is built.
            compositeDecoder.endStructure(serialDescriptor);
            return new FaceDetectionDebugData(seenElements, modelName, data, null);
        }
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // The class has no type parameters, so the interface default is used.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
