/*
 * Reads and writes FaceDetectionDetailsDebugData as a five-element structure: an image UUID
 * string, a bounding box and landmarks handled by their own serializers, a float score and a long
 * duration, all marked required. serialize validates its arguments and lets the data class write
 * the elements inside one begin and end structure pair. deserialize either reads all five in fixed
 * order or loops over whatever indices the format reports, then builds the result from the decoded
 * values, falling back to null or zero for elements never seen.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceBoundingBoxDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceDetectionDetailsDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceLandmarksDebugData;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.NullChecks;

/**
 * Serializer for FaceDetectionDetailsDebugData; the bit mask passed to the data constructor marks the decoded elements.
 */
public final class FaceDetectionDetailsSerializer implements GeneratedSerializer {
    /**
     * INSTANCE is declared before the static block, so it is already set when passed to the
     * descriptor.
     */
    public static final FaceDetectionDetailsSerializer INSTANCE = new FaceDetectionDetailsSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The addElement order fixes indices 0 to 4 used by childSerializers and every decode
        // branch; reordering or inserting a name shifts them all.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.face.FaceDetectionDetailsDebugData", INSTANCE, 5);
        pluginGeneratedSerialDescriptor.addElement("image_uuid", false);
        pluginGeneratedSerialDescriptor.addElement("face_bounding_box", false);
        pluginGeneratedSerialDescriptor.addElement("face_landmarks", false);
        pluginGeneratedSerialDescriptor.addElement("score", false);
        pluginGeneratedSerialDescriptor.addElement("duration", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        // Positions must match descriptor indices; positions 1 and 2 delegate to the nested
        // bounding-box and landmarks serializers.
        return new KSerializer[]{StringSerializer.INSTANCE, FaceBoundingBoxDebugDataSerializer.INSTANCE, FaceLandmarksDebugDataSerializer.instance, FloatSerializer.INSTANCE, LongSerializer.INSTANCE};
    }

    @Override // kotlinx.serialization.KSerializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object obj) {
        FaceDetectionDetailsDebugData faceDetectionDetailsDebugData = (FaceDetectionDetailsDebugData) obj;
        if (encoder == null) {
            throw NullChecks.stripStackTrace(new NullPointerException(NullChecks.nullArgumentMessage("encoder")), NullChecks.class.getName());
        }
        // Both argument checks precede beginStructure, so a rejected call opens no structure.
        if (faceDetectionDetailsDebugData == null) {
            throw NullChecks.stripStackTrace(new NullPointerException(NullChecks.nullArgumentMessage("value")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor descriptor2 = FaceDetectionDetailsSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor2);
        FaceDetectionDetailsDebugData.write$Self$debug_sdk_prodRelease(faceDetectionDetailsDebugData, output, descriptor2);
        output.endStructure(descriptor2);
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw NullChecks.stripStackTrace(new NullPointerException(NullChecks.nullArgumentMessage("decoder")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor descriptor2 = FaceDetectionDetailsSerializer.descriptor;
        CompositeDecoder decoderForData = decoder.beginStructure(descriptor2);
        String imageUuid = null;
        FaceBoundingBoxDebugData boundingBox = null;
        FaceLandmarksDebugData landmarks = null;
        // score and duration default to 0, so when the indexed path never sees them only the mask
        // distinguishes a missing value from a real zero.
        float score = 0.0F;
        long duration = 0L;
        int seenMask;
        if (decoderForData.decodeSequentially()) {
            imageUuid = decoderForData.decodeStringElement(descriptor2, 0);
            boundingBox = (FaceBoundingBoxDebugData) decoderForData.decodeSerializableElement(descriptor2, 1, FaceBoundingBoxDebugDataSerializer.INSTANCE, null);
            landmarks = (FaceLandmarksDebugData) decoderForData.decodeSerializableElement(descriptor2, 2, FaceLandmarksDebugDataSerializer.instance, null);
            score = decoderForData.decodeFloatElement(descriptor2, 3);
            duration = decoderForData.decodeLongElement(descriptor2, 4);
            // 31 is binary 11111, bits 0 through 4, since this mode reads all five elements
            // unconditionally.
            seenMask = 31;
        } else {
            seenMask = 0;
            boolean decoding = true;
            while (decoding) {
                int decodeElementIndex = decoderForData.decodeElementIndex(descriptor2);
                // -1 signals the end of the structure and stops the loop.
                if (decodeElementIndex == -1) {
                    decoding = false;
                } else if (decodeElementIndex == 0) {
                    imageUuid = decoderForData.decodeStringElement(descriptor2, 0);
                    // Each index i sets bit 1 << i; e.g. input holding only image_uuid and score
                    // yields 1 | 8 = 9.
                    seenMask |= 1;
                } else if (decodeElementIndex == 1) {
                    // The current boundingBox is passed as the previous value so a repeated
                    // element can be merged into what was already decoded; the sequential path has
                    // none and passes null.
                    boundingBox = (FaceBoundingBoxDebugData) decoderForData.decodeSerializableElement(descriptor2, 1, FaceBoundingBoxDebugDataSerializer.INSTANCE, boundingBox);
                    seenMask |= 2;
                } else if (decodeElementIndex == 2) {
                    // Landmarks follow the same merge rule as the bounding box, with their own
                    // serializer and previous value.
                    landmarks = (FaceLandmarksDebugData) decoderForData.decodeSerializableElement(descriptor2, 2, FaceLandmarksDebugDataSerializer.instance, landmarks);
                    seenMask |= 4;
                } else if (decodeElementIndex == 3) {
                    score = decoderForData.decodeFloatElement(descriptor2, 3);
                    seenMask |= 8;
                } else if (decodeElementIndex == 4) {
                    duration = decoderForData.decodeLongElement(descriptor2, 4);
                    seenMask |= 16;
                } else {
                    // An index beyond 4 cannot come from this descriptor and aborts decoding.
                    throw new UnknownFieldException(decodeElementIndex);
                }
            }
        }
        // Must follow the last element read, as the decoder API requires.
        decoderForData.endStructure(descriptor2);
        return new FaceDetectionDetailsDebugData(seenMask, imageUuid, boundingBox, landmarks, score, duration, null);
    }
}
