/*
 * kotlinx.serialization serializer that maps FaceLandmarksDebugData to a structure of five
 * DebugPoint elements, each handled by DebugPointSerializer. The static descriptor fixes the names
 * and their indexes 0 to 4, and deserialize, childSerializers and the data class's
 * write$Self$debug_sdk_prodRelease must all follow that order. While decoding, a bit mask records
 * which elements were read, and it is passed to the data class constructor with the decoded
 * points.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.DebugPoint;
import com.sylatix.debug_sdk.data.model.face.FaceLandmarksDebugData;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import o.NullChecks;

public final class FaceLandmarksDebugDataSerializer implements GeneratedSerializer {
    public static final FaceLandmarksDebugDataSerializer instance;
    /**
     * Element indexes follow the order of the addElement calls: left_eye 0, right_eye 1, nose 2,
     * left_mouth 3, right_mouth 4.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        FaceLandmarksDebugDataSerializer serializer = new FaceLandmarksDebugDataSerializer();
        instance = serializer;
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                "com.sylatix.debug_sdk.data.model.face.FaceLandmarksDebugData", serializer, 5);
        // The false argument marks each element as not optional.
        serialDescriptor.addElement("left_eye", false);
        serialDescriptor.addElement("right_eye", false);
        serialDescriptor.addElement("nose", false);
        serialDescriptor.addElement("left_mouth", false);
        serialDescriptor.addElement("right_mouth", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        DebugPointSerializer pointSerializer = DebugPointSerializer.INSTANCE;
        // Array positions must match the descriptor indexes; all five slots share the one point
        // serializer.
        return new KSerializer[]{pointSerializer, pointSerializer, pointSerializer, pointSerializer, pointSerializer};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        DebugPoint leftEye;
        DebugPoint rightEye;
        DebugPoint leftMouth;
        DebugPoint rightMouth;
        int i;
        if (decoder == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("decoder")),
                    NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor descriptor = FaceLandmarksDebugDataSerializer.descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
        DebugPoint nose = null;
        // When the format decodes sequentially, all five elements arrive in index order and are
        // read directly. The mask is then 31 (binary 11111), with every element marked present.
        if (beginStructure.decodeSequentially()) {
            DebugPointSerializer debugPointSerializer = DebugPointSerializer.INSTANCE;
            leftEye = (DebugPoint) beginStructure.decodeSerializableElement(descriptor, 0, debugPointSerializer, null);
            rightEye = (DebugPoint) beginStructure.decodeSerializableElement(descriptor, 1, debugPointSerializer, null);
            nose = (DebugPoint) beginStructure.decodeSerializableElement(descriptor, 2, debugPointSerializer, null);
            leftMouth = (DebugPoint) beginStructure.decodeSerializableElement(descriptor, 3, debugPointSerializer, null);
            rightMouth = (DebugPoint) beginStructure.decodeSerializableElement(descriptor, 4, debugPointSerializer, null);
            i = 31;
        } else {
            i = 0;
            boolean z = true;
            rightMouth = null;
            leftMouth = null;
            rightEye = null;
            leftEye = null;
            while (z) {
                // A return of -1 ends the loop. Each known index sets its own bit: left_eye 1,
                // right_eye 2, nose 4, left_mouth 8, right_mouth 16. Input holding only left_eye
                // and nose gives i = 1 | 4 = 5.
                int decodeElementIndex = beginStructure.decodeElementIndex(descriptor);
                if (decodeElementIndex == -1) {
                    z = false;
                } else if (decodeElementIndex == 0) {
                    // The value decoded so far is passed as the previous value, so a key that
                    // appears twice is decoded again with the earlier point supplied.
                    leftEye = (DebugPoint) beginStructure.decodeSerializableElement(descriptor, 0, DebugPointSerializer.INSTANCE, leftEye);
                    i |= 1;
                } else if (decodeElementIndex == 1) {
                    rightEye = (DebugPoint) beginStructure.decodeSerializableElement(descriptor, 1, DebugPointSerializer.INSTANCE, rightEye);
                    i |= 2;
                } else if (decodeElementIndex == 2) {
                    nose = (DebugPoint) beginStructure.decodeSerializableElement(descriptor, 2, DebugPointSerializer.INSTANCE, nose);
                    i |= 4;
                } else if (decodeElementIndex == 3) {
                    leftMouth = (DebugPoint) beginStructure.decodeSerializableElement(descriptor, 3, DebugPointSerializer.INSTANCE, leftMouth);
                    i |= 8;
                } else if (decodeElementIndex != 4) {
                    // Any index outside 0 to 4 aborts decoding with UnknownFieldException.
                    throw new UnknownFieldException(decodeElementIndex);
                } else {
                    rightMouth = (DebugPoint) beginStructure.decodeSerializableElement(descriptor, 4, DebugPointSerializer.INSTANCE, rightMouth);
                    i |= 16;
                }
            }
        }
        beginStructure.endStructure(descriptor);
        // Elements that never appeared are still null here; the mask tells the constructor which
        // ones were actually read.
        return new FaceLandmarksDebugData(i, leftEye, rightEye, nose, leftMouth, rightMouth, null);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        FaceLandmarksDebugData faceLandmarksDebugData = (FaceLandmarksDebugData) obj;
        if (encoder == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("encoder")),
                    NullChecks.class.getName());
        }
        if (faceLandmarksDebugData == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("value")),
                    NullChecks.class.getName());
        }
        SerialDescriptor descriptor2 = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        // Field writing is delegated to the data class, and beginStructure and endStructure frame
        // it with the same descriptor that deserialize uses.
        FaceLandmarksDebugData.write$Self$debug_sdk_prodRelease(faceLandmarksDebugData, beginStructure, descriptor2);
        beginStructure.endStructure(descriptor2);
    }
}
