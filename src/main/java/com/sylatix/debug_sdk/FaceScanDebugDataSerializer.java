/*
 * Converts FaceScanDebugData to and from kotlinx.serialization formats as a structure of nineteen
 * named elements covering attempt identity and timing, camera side, pass and fail outcome, nested
 * liveness, image, detection, encoding and frame data, and collections of photo names and logs.
 * The descriptor fixes names, indices and optionality; serialize delegates field writing to the
 * model, while deserialize fills one local per element, records arrivals in a bit mask and passes
 * both to the model's constructor. Indices must stay aligned across the descriptor,
 * childSerializers and both decode paths.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceDetectionDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceEncodingDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceImageDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceLivenessDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceScanDebugData;
import com.sylatix.debug_sdk.data.model.face.FrameDebugData;

import java.util.List;
import java.util.Set;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.NullChecks;

/**
 * Holds no instance fields, so the single INSTANCE serves every caller.
 */
public final class FaceScanDebugDataSerializer implements GeneratedSerializer {
    /**
     * Must stay above the static block: the descriptor is built with INSTANCE, and Java runs
     * static initializers top to bottom, so moving it below would pass null.
     */
    public static final FaceScanDebugDataSerializer INSTANCE = new FaceScanDebugDataSerializer();
    /**
     * Shared by serialize and deserialize; built once in the static block.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        FaceScanDebugDataSerializer faceScanDebugDataSerializer = INSTANCE;
        // The 19 here is the element count and must match the addElement calls below and the
        // highest mask bit used in deserialize.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.face.FaceScanDebugData", faceScanDebugDataSerializer, 19);
        // The second argument marks optionality; the seven required elements are attempt_id,
        // attempt_start_timestamp, face_liveness_data, camera_side, face_image_data,
        // face_detection_data and face_encoding_data.
        pluginGeneratedSerialDescriptor.addElement("attempt_id", false);
        pluginGeneratedSerialDescriptor.addElement("attempt_start_timestamp", false);
        pluginGeneratedSerialDescriptor.addElement("face_liveness_data", false);
        // attempt_end_timestamp is optional and, per childSerializers, nullable, unlike the
        // required start timestamp.
        pluginGeneratedSerialDescriptor.addElement("attempt_end_timestamp", true);
        pluginGeneratedSerialDescriptor.addElement("camera_side", false);
        pluginGeneratedSerialDescriptor.addElement("torch", true);
        pluginGeneratedSerialDescriptor.addElement("passed", true);
        pluginGeneratedSerialDescriptor.addElement("fail_reason", true);
        pluginGeneratedSerialDescriptor.addElement("face_image_data", false);
        pluginGeneratedSerialDescriptor.addElement("face_detection_data", false);
        pluginGeneratedSerialDescriptor.addElement("face_encoding_data", false);
        // From index 11 on, every element is optional.
        pluginGeneratedSerialDescriptor.addElement("rejected_image_data", true);
        pluginGeneratedSerialDescriptor.addElement("liveness_photo_names", true);
        pluginGeneratedSerialDescriptor.addElement("raw_photo_names", true);
        pluginGeneratedSerialDescriptor.addElement("encoding_photo_names", true);
        pluginGeneratedSerialDescriptor.addElement("inactive_photo_names", true);
        pluginGeneratedSerialDescriptor.addElement("rejected_photo_names", true);
        pluginGeneratedSerialDescriptor.addElement("frame_data", true);
        pluginGeneratedSerialDescriptor.addElement("event_logs", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Entries for indices 11 to 16 and 18 come from the model's own serializer array, so their
        // collection types are defined there.
        KSerializer[] kSerializerArr = FaceScanDebugData.$childSerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        LongSerializer longSerializer = LongSerializer.INSTANCE;
        // Nullable wrappers match the elements that may hold null: index 3 as Long, 5 and 6 as
        // Boolean, 7 as String.
        KSerializer nullable = BuiltinSerializersKt.getNullable(longSerializer);
        BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
        KSerializer nullable2 = BuiltinSerializersKt.getNullable(booleanSerializer);
        KSerializer nullable3 = BuiltinSerializersKt.getNullable(booleanSerializer);
        KSerializer nullable4 = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer kSerializerA = kSerializerArr[11];
        KSerializer kSerializerA2 = kSerializerArr[12];
        KSerializer kSerializerA3 = kSerializerArr[13];
        KSerializer kSerializerA4 = kSerializerArr[14];
        KSerializer kSerializerA5 = kSerializerArr[15];
        KSerializer kSerializerA6 = kSerializerArr[16];
        // Array position equals element index, with the plain string serializer used at both 0 and
        // 4.
        return new KSerializer[]{stringSerializer, longSerializer, FaceLivenessDebugDataSerializer2.instance, nullable, stringSerializer, nullable2, nullable3, nullable4, FaceImageDebugDataSerializer.INSTANCE, FaceDetectionDebugDataSerializer.instance, FaceEncodingDebugDataSerializer2.INSTANCE, kSerializerA, kSerializerA2, kSerializerA3, kSerializerA4, kSerializerA5, kSerializerA6, FrameDebugDataSerializer.INSTANCE, kSerializerArr[18]};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.KSerializer
    public final void serialize(Encoder encoder, Object obj) {
        FaceScanDebugData value = (FaceScanDebugData) obj;
        // Both encoder and value are checked before any output, so a null never leaves a half-open
        // structure.
        if (encoder == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("encoder")), NullChecks.class.getName());
        }
        if (value == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("value")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        // beginStructure returns the composite encoder that every field must be written through;
        // endStructure has to follow.
        CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // The model's generated writer emits the fields between beginStructure and endStructure,
        // using the same descriptor.
        FaceScanDebugData.write$Self$debug_sdk_prodRelease(value, compositeEncoderBeginStructure, pluginGeneratedSerialDescriptor);
        compositeEncoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // The class has no type parameters, so the library default is used.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override // kotlinx.serialization.KSerializer
    public final Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("decoder")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Collection elements are decoded with the same serializers that childSerializers reports.
        KSerializer[] kSerializerArr = FaceScanDebugData.$childSerializers;
        int i;
        String stringElement;
        long longElement;
        FaceLivenessDebugData faceLivenessDebugData;
        Long l;
        String stringElement2;
        Boolean bool;
        Boolean bool2;
        String str;
        FaceImageDebugData faceImageDebugData;
        FaceDetectionDebugData faceDetectionDebugData;
        FaceEncodingDebugData faceEncodingDebugData;
        List list;
        Set set;
        Set set2;
        Set set3;
        Set set4;
        Set set5;
        FrameDebugData frameDebugData;
        List list2;
        // Sequential mode means the decoder supplies all 19 elements in declaration order, so each
        // is read once without looking up indices.
        if (compositeDecoderBeginStructure.decodeSequentially()) {
            stringElement = compositeDecoderBeginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
            longElement = compositeDecoderBeginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 1);
            // null as the previous value because nothing has been decoded for this element yet.
            faceLivenessDebugData = (FaceLivenessDebugData) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 2, FaceLivenessDebugDataSerializer2.instance, null);
            // Nullable elements go through decodeNullableSerializableElement so an explicit null
            // is accepted.
            l = (Long) compositeDecoderBeginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, LongSerializer.INSTANCE, null);
            // camera_side is a required plain string, read without a nullable wrapper.
            stringElement2 = compositeDecoderBeginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 4);
            BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            // One BooleanSerializer instance serves both torch and passed.
            bool = (Boolean) compositeDecoderBeginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 5, booleanSerializer, null);
            bool2 = (Boolean) compositeDecoderBeginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 6, booleanSerializer, null);
            str = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 7, StringSerializer.INSTANCE, null);
            // face_image_data uses FaceImageDebugDataSerializer, which in turn handles model_name
            // and data.
            faceImageDebugData = (FaceImageDebugData) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 8, FaceImageDebugDataSerializer.INSTANCE, null);
            faceDetectionDebugData = (FaceDetectionDebugData) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 9, FaceDetectionDebugDataSerializer.instance, null);
            faceEncodingDebugData = (FaceEncodingDebugData) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 10, FaceEncodingDebugDataSerializer2.INSTANCE, null);
            // rejected_image_data decodes to a List, while the five photo-name elements that
            // follow decode to Sets.
            list = (List) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 11, kSerializerArr[11], null);
            set = (Set) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 12, kSerializerArr[12], null);
            set2 = (Set) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 13, kSerializerArr[13], null);
            set3 = (Set) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 14, kSerializerArr[14], null);
            set4 = (Set) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 15, kSerializerArr[15], null);
            set5 = (Set) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 16, kSerializerArr[16], null);
            // frame_data uses FrameDebugDataSerializer directly rather than the model's array.
            frameDebugData = (FrameDebugData) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 17, FrameDebugDataSerializer.INSTANCE, null);
            // event_logs, the last element, decodes to a List through index 18 of the model's
            // array.
            list2 = (List) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 18, kSerializerArr[18], null);
            // 524287 is 2^19 - 1, all nineteen bits set, because every element was read.
            i = 524287;
        } else {
            // Every element local starts as null, or 0 for the long, so elements absent from the
            // input reach the constructor with those values and their mask bit clear.
            faceEncodingDebugData = null;
            set2 = null;
            set3 = null;
            set4 = null;
            frameDebugData = null;
            set = null;
            set5 = null;
            list2 = null;
            faceDetectionDebugData = null;
            faceImageDebugData = null;
            bool2 = null;
            faceLivenessDebugData = null;
            stringElement2 = null;
            stringElement = null;
            l = null;
            list = null;
            boolean z2 = true;
            // 0L is only a placeholder; the mask, not the value, tells whether the start timestamp
            // arrived.
            longElement = 0L;
            // Bit k of i records that element k was decoded.
            i = 0;
            bool = null;
            str = null;
            while (z2) {
                // The decoder returns element indices in whatever order the input holds them.
                int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                switch (iDecodeElementIndex) {
                    // -1 signals the end of the structure and stops the loop.
                    case -1:
                        z2 = false;
                        break;
                    case 0:
                        stringElement = compositeDecoderBeginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                        // Each case sets bit 1 << index, e.g. index 7 sets 128 and index 18 sets
                        // 262144.
                        i |= 1;
                        break;
                    case 1:
                        // attempt_start_timestamp is read as a primitive long, so it cannot be
                        // null.
                        longElement = compositeDecoderBeginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 1);
                        i |= 2;
                        break;
                    case 2:
                        // Passing the earlier value lets a repeated key reach the element
                        // serializer together with what was decoded before.
                        faceLivenessDebugData = (FaceLivenessDebugData) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 2, FaceLivenessDebugDataSerializer2.instance, faceLivenessDebugData);
                        i |= 4;
                        break;
                    case 3:
                        // An explicit null here still sets bit 8, so a present null differs from
                        // an absent element.
                        l = (Long) compositeDecoderBeginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, LongSerializer.INSTANCE, l);
                        i |= 8;
                        break;
                    case 4:
                        stringElement2 = compositeDecoderBeginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 4);
                        i |= 16;
                        break;
                    case 5:
                        bool = (Boolean) compositeDecoderBeginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 5, BooleanSerializer.INSTANCE, bool);
                        i |= 32;
                        break;
                    case 6:
                        bool2 = (Boolean) compositeDecoderBeginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 6, BooleanSerializer.INSTANCE, bool2);
                        i |= 64;
                        break;
                    case 7:
                        str = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 7, StringSerializer.INSTANCE, str);
                        i |= 128;
                        break;
                    case 8:
                        // Required nested objects still decode through this same loop; missing
                        // ones simply leave their bits, 256, 512 and 1024, clear.
                        faceImageDebugData = (FaceImageDebugData) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 8, FaceImageDebugDataSerializer.INSTANCE, faceImageDebugData);
                        i |= 256;
                        break;
                    case 9:
                        faceDetectionDebugData = (FaceDetectionDebugData) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 9, FaceDetectionDebugDataSerializer.instance, faceDetectionDebugData);
                        i |= 512;
                        break;
                    case 10:
                        faceEncodingDebugData = (FaceEncodingDebugData) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 10, FaceEncodingDebugDataSerializer2.INSTANCE, faceEncodingDebugData);
                        i |= 1024;
                        break;
                    case 11:
                        list = (List) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 11, kSerializerArr[11], list);
                        i |= 2048;
                        break;
                    case 12:
                        // Set-typed photo-name elements occupy bits 4096 through 65536.
                        set = (Set) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 12, kSerializerArr[12], set);
                        i |= 4096;
                        break;
                    case 13:
                        set2 = (Set) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 13, kSerializerArr[13], set2);
                        i |= 8192;
                        break;
                    case 14:
                        set3 = (Set) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 14, kSerializerArr[14], set3);
                        i |= 16384;
                        break;
                    case 15:
                        set4 = (Set) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 15, kSerializerArr[15], set4);
                        i |= 32768;
                        break;
                    case 16:
                        set5 = (Set) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 16, kSerializerArr[16], set5);
                        i |= 65536;
                        break;
                    case 17:
                        frameDebugData = (FrameDebugData) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 17, FrameDebugDataSerializer.INSTANCE, frameDebugData);
                        i |= 131072;
                        break;
                    case 18:
                        list2 = (List) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 18, kSerializerArr[18], list2);
                        i |= 262144;
                        break;
                    default:
                        // Indices outside 0 to 18 are unknown to the descriptor and abort
                        // decoding.
                        throw new UnknownFieldException(iDecodeElementIndex);
                }
            }
        }
        // The structure is closed only after the loop or the sequential read has finished with
        // every element.
        compositeDecoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // Example: input carrying only the seven required elements gives mask 1 + 2 + 4 + 16 + 256
        // + 512 + 1024 = 1815, which goes to the constructor with nulls for the rest.
        return new FaceScanDebugData(i, stringElement, longElement, faceLivenessDebugData, l, stringElement2, bool, bool2, str, faceImageDebugData, faceDetectionDebugData, faceEncodingDebugData, list, set, set2, set3, set4, set5, frameDebugData, list2, null);
    }
}
