/*
 * Serializes FaceImageDetailsDebugData with kotlinx.serialization using five required elements:
 * image_name, image_size, face_euler, face_bounding_box and image_quality. The static descriptor
 * and the childSerializers array share the same index order, 0 to 4. deserialize reads elements
 * either in one fixed sequence or by index in a loop, records each element it sees as a bit in
 * seenFields, and passes that mask to the data class constructor. serialize checks its arguments
 * and delegates the field writing to the data class's write$Self method.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceBoundingBoxDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceEulerDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceImageDetailsDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceImageQualityDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceImageSize;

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

import o.zzfr;

public final class FaceImageDetailsSerializer implements GeneratedSerializer<FaceImageDetailsDebugData> {
    public static final FaceImageDetailsSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        FaceImageDetailsSerializer faceImageDetailsSerializer = new FaceImageDetailsSerializer();
        INSTANCE = faceImageDetailsSerializer;
        // The serial name and the element count of 5 must agree with the five addElement calls
        // below.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.face.FaceImageDetailsDebugData", faceImageDetailsSerializer, 5);
        // The false flag marks each element as not optional.
        pluginGeneratedSerialDescriptor.addElement("image_name", false);
        pluginGeneratedSerialDescriptor.addElement("image_size", false);
        pluginGeneratedSerialDescriptor.addElement("face_euler", false);
        pluginGeneratedSerialDescriptor.addElement("face_bounding_box", false);
        pluginGeneratedSerialDescriptor.addElement("image_quality", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer<?>[] childSerializers() {
        // The order must match the descriptor indices, because the decoder picks child serializers
        // by position.
        return new KSerializer[]{StringSerializer.INSTANCE, FaceImageSizeSerializer.instance, FaceEulerDebugDataSerializer.INSTANCE, FaceBoundingBoxDebugDataSerializer.INSTANCE, FaceImageQualityDebugDataSerializer.INSTANCE};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final FaceImageDetailsDebugData deserialize(Decoder decoder) {
        if (decoder == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("decoder")), zzfr.class.getName());
        }
        FaceImageQualityDebugData faceImageQualityDebugData;
        FaceEulerDebugData faceEulerDebugData;
        FaceImageSize faceImageSize;
        String imageName;
        int seenFields;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Only the bounding box is initialized up front, because both branches assign the other
        // locals before they are read.
        FaceBoundingBoxDebugData faceBoundingBoxDebugData = null;
        // In sequential mode the format supplies all five elements in index order, so no index
        // loop is needed.
        if (beginStructure.decodeSequentially()) {
            String decodeStringElement = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
            FaceImageSize decodedImageSize = (FaceImageSize) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 1, FaceImageSizeSerializer.instance, null);
            FaceEulerDebugData decodedEuler = (FaceEulerDebugData) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 2, FaceEulerDebugDataSerializer.INSTANCE, null);
            FaceBoundingBoxDebugData decodedBoundingBox = (FaceBoundingBoxDebugData) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 3, FaceBoundingBoxDebugDataSerializer.INSTANCE, null);
            faceImageQualityDebugData = (FaceImageQualityDebugData) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 4, FaceImageQualityDebugDataSerializer.INSTANCE, null);
            faceEulerDebugData = decodedEuler;
            // 31 is binary 11111, one bit per element, marking all five as present.
            seenFields = 31;
            faceImageSize = decodedImageSize;
            imageName = decodeStringElement;
            faceBoundingBoxDebugData = decodedBoundingBox;
        } else {
            int decodedFields = 0;
            FaceImageQualityDebugData qualityData = null;
            FaceEulerDebugData eulerData = null;
            FaceImageSize imageSize = null;
            String name = null;
            boolean decoding = true;
            while (decoding) {
                // In the loop each element arrives with its own index, in any order.
                int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                // -1 is CompositeDecoder.DECODE_DONE and ends the structure.
                if (decodeElementIndex == -1) {
                    decoding = false;
                } else if (decodeElementIndex == 0) {
                    name = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                    // Each element sets bit 1 << index. For example, input with only image_name
                    // and face_euler gives 1 | 4 = 5, and the unseen fields stay null.
                    decodedFields |= 1;
                } else if (decodeElementIndex == 1) {
                    // The previously decoded value is passed as the old value, so a repeated
                    // element is decoded against it rather than from scratch.
                    imageSize = (FaceImageSize) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 1, FaceImageSizeSerializer.instance, imageSize);
                    decodedFields |= 2;
                } else if (decodeElementIndex == 2) {
                    eulerData = (FaceEulerDebugData) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 2, FaceEulerDebugDataSerializer.INSTANCE, eulerData);
                    decodedFields |= 4;
                } else if (decodeElementIndex == 3) {
                    faceBoundingBoxDebugData = (FaceBoundingBoxDebugData) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 3, FaceBoundingBoxDebugDataSerializer.INSTANCE, faceBoundingBoxDebugData);
                    decodedFields |= 8;
                } else if (decodeElementIndex != 4) {
                    // Any index other than -1 through 4 is rejected as an unknown field.
                    throw new UnknownFieldException(decodeElementIndex);
                } else {
                    qualityData = (FaceImageQualityDebugData) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 4, FaceImageQualityDebugDataSerializer.INSTANCE, qualityData);
                    decodedFields |= 16;
                }
            }
            faceImageQualityDebugData = qualityData;
            faceEulerDebugData = eulerData;
            faceImageSize = imageSize;
            imageName = name;
            seenFields = decodedFields;
        }
        // endStructure runs only after the loop has reached DECODE_DONE, or after the sequential
        // reads.
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // The seenFields mask goes to the constructor along with the fields, and the trailing
        // argument is null.
        return new FaceImageDetailsDebugData(seenFields, imageName, faceImageSize, faceEulerDebugData, faceBoundingBoxDebugData, faceImageQualityDebugData, null);
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, FaceImageDetailsDebugData faceImageDetailsDebugData) {
        if (encoder == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("encoder")), zzfr.class.getName());
        }
        if (faceImageDetailsDebugData == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("value")), zzfr.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // The data class writes its own elements between beginStructure and endStructure.
        FaceImageDetailsDebugData.write$Self$debug_sdk_prodRelease(faceImageDetailsDebugData, beginStructure, pluginGeneratedSerialDescriptor);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer<?>[] typeParametersSerializers() {
        // There are no type parameters, so this uses the library default.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
