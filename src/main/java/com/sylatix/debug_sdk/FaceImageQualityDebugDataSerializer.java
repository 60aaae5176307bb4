/*
 * Converts FaceImageQualityDebugData to and from kotlinx.serialization as a structure of four
 * required elements: face_frontality as a float, exposure through FaceImageExposureSerializer,
 * sharpness as a double, and face_width as an int. One shared instance owns a descriptor built
 * once in the static block, and every call passes it to beginStructure and endStructure. Writing
 * delegates to the data class's own write$Self$debug_sdk_prodRelease routine. Reading fills the
 * four values either in fixed order or by index, sets one mask bit per element read, and passes
 * the mask with the values to the data class constructor.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceImageExposure;
import com.sylatix.debug_sdk.data.model.face.FaceImageQualityDebugData;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import o.Preconditions;

public final class FaceImageQualityDebugDataSerializer implements GeneratedSerializer {
    public static final FaceImageQualityDebugDataSerializer INSTANCE = new FaceImageQualityDebugDataSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        FaceImageQualityDebugDataSerializer faceImageQualityDebugDataSerializer = INSTANCE;
        // The last argument, 4, is the element count, and indices 0 to 3 below follow the order of
        // the addElement calls.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.face.FaceImageQualityDebugData", faceImageQualityDebugDataSerializer, 4);
        // The false flag marks every element as not optional.
        pluginGeneratedSerialDescriptor.addElement("face_frontality", false);
        pluginGeneratedSerialDescriptor.addElement("exposure", false);
        pluginGeneratedSerialDescriptor.addElement("sharpness", false);
        pluginGeneratedSerialDescriptor.addElement("face_width", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object obj) {
        FaceImageQualityDebugData faceImageQualityDebugData = (FaceImageQualityDebugData) obj;
        // A null encoder or a null value fails with a NullPointerException naming that parameter
        // before any structure is opened.
        if (encoder == null) {
            throw Preconditions.withClassName(new NullPointerException(Preconditions.paramMessage("encoder")), Preconditions.class.getName());
        } else if (faceImageQualityDebugData != null) {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            // The structure is opened and closed with the same descriptor, and the data class
            // writes its four elements in between.
            CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
            FaceImageQualityDebugData.write$Self$debug_sdk_prodRelease(faceImageQualityDebugData, beginStructure, pluginGeneratedSerialDescriptor);
            beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        } else {
            throw Preconditions.withClassName(new NullPointerException(Preconditions.paramMessage("value")), Preconditions.class.getName());
        }
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{FloatSerializer.INSTANCE, FaceImageExposureSerializer.INSTANCE, DoubleSerializer.INSTANCE, IntSerializer.INSTANCE};
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        int faceWidth;
        float faceFrontality;
        int seenElements;
        double sharpness;
        FaceImageExposure faceImageExposure;
        if (decoder != null) {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
            // In sequential mode the decoder supplies all four elements in declared order, so each
            // is read directly and the mask is set to 15 (bits 0 to 3).
            if (beginStructure.decodeSequentially()) {
                float decodeFloatElement = beginStructure.decodeFloatElement(pluginGeneratedSerialDescriptor, 0);
                FaceImageExposure decodedExposure = (FaceImageExposure) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 1, FaceImageExposureSerializer.INSTANCE, null);
                double decodeDoubleElement = beginStructure.decodeDoubleElement(pluginGeneratedSerialDescriptor, 2);
                faceWidth = beginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 3);
                faceImageExposure = decodedExposure;
                sharpness = decodeDoubleElement;
                faceFrontality = decodeFloatElement;
                seenElements = 15;
            } else {
                FaceImageExposure readExposure = null;
                // Elements missing from the input keep these starting values (0.0f, null, 0.0d,
                // 0), and their mask bits stay clear.
                float readFrontality = 0.0f;
                // bit n is set once element n has been read
                int readMask = 0;
                double readSharpness = 0.0d;
                int readWidth = 0;
                boolean reading = true;
                while (reading) {
                    // decodeElementIndex returns -1 when no elements remain, and that ends the
                    // loop.
                    int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                    if (decodeElementIndex == -1) {
                        reading = false;
                    } else if (decodeElementIndex == 0) {
                        readFrontality = beginStructure.decodeFloatElement(pluginGeneratedSerialDescriptor, 0);
                        readMask |= 1;
                    } else if (decodeElementIndex == 1) {
                        // The previous exposure is passed back in, so if exposure appears twice
                        // the last value read is kept.
                        readExposure = (FaceImageExposure) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 1, FaceImageExposureSerializer.INSTANCE, readExposure);
                        readMask |= 2;
                    } else if (decodeElementIndex == 2) {
                        readSharpness = beginStructure.decodeDoubleElement(pluginGeneratedSerialDescriptor, 2);
                        readMask |= 4;
                    } else if (decodeElementIndex == 3) {
                        readWidth = beginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 3);
                        readMask |= 8;
                    } else {
                        // Any index outside 0 to 3 fails the whole decode with
                        // UnknownFieldException.
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                }
                // For example, input holding only sharpness and face_width gives readMask 4 | 8 =
                // 12, with frontality 0.0f and exposure null.
                int mask = readMask;
                faceImageExposure = readExposure;
                faceWidth = readWidth;
                sharpness = readSharpness;
                faceFrontality = readFrontality;
                seenElements = mask;
            }
            beginStructure.endStructure(pluginGeneratedSerialDescriptor);
            return new FaceImageQualityDebugData(seenElements, faceFrontality, faceImageExposure, sharpness, faceWidth, null);
        }
        // Only a null decoder reaches this line, and it fails with a NullPointerException naming
        // "decoder".
        throw Preconditions.withClassName(new NullPointerException(Preconditions.paramMessage("decoder")), Preconditions.class.getName());
    }
}
