/*
 * Converts SessionScan objects to and from any kotlinx.serialization format using a fixed
 * 14-element descriptor whose element order defines the indices 0 to 13 shared by
 * childSerializers, serialize and deserialize. Writing is delegated to SessionScan's own write
 * method between beginStructure and endStructure. Reading either takes every element in order when
 * the decoder allows it, or loops over whatever indices the decoder reports, recording each one in
 * a bit mask. The decoded values and that mask go to a SessionScan constructor, with absent
 * elements left as null or zero.
 */
package com.sylatix.debug_sdk;

import com.sylatix.core.data.model.DeviceMetadata;
import com.sylatix.debug_sdk.data.model.CameraSpecs;
import com.sylatix.debug_sdk.data.model.session.SessionScan;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.NullChecks;

public final class SessionScanSerializer implements GeneratedSerializer {
    /**
     * Single shared instance, created in the static block before the descriptor so the descriptor
     * can refer back to it.
     */
    public static final SessionScanSerializer instance;
    /**
     * Built once in the static block; getDescriptor, serialize and deserialize all use this same
     * object.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        SessionScanSerializer sessionScanSerializer = new SessionScanSerializer();
        instance = sessionScanSerializer;
        // The element count of 14 must equal the number of addElement calls below; adding a field
        // means changing both, along with every index in this class.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.session.SessionScan", sessionScanSerializer, 14);
        // The second argument marks optionality: the first five names are required, and they
        // correspond to mask bits 0 to 4, value 31.
        pluginGeneratedSerialDescriptor.addElement("session_id", false);
        pluginGeneratedSerialDescriptor.addElement("session_start_timestamp", false);
        pluginGeneratedSerialDescriptor.addElement("package_name", false);
        pluginGeneratedSerialDescriptor.addElement("subject_id", false);
        pluginGeneratedSerialDescriptor.addElement("subject_metadata", false);
        // From here on every element is optional and may be absent from input.
        pluginGeneratedSerialDescriptor.addElement("session_end_timestamp", true);
        pluginGeneratedSerialDescriptor.addElement("face", true);
        pluginGeneratedSerialDescriptor.addElement("palms", true);
        pluginGeneratedSerialDescriptor.addElement("it2_tokens", true);
        pluginGeneratedSerialDescriptor.addElement("device_metadata", true);
        pluginGeneratedSerialDescriptor.addElement("camera_specifications", true);
        pluginGeneratedSerialDescriptor.addElement("sdk_version", true);
        pluginGeneratedSerialDescriptor.addElement("android_version", true);
        pluginGeneratedSerialDescriptor.addElement("json_scheme_version", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        // Element serializers indexed to match the descriptor; entries 4, 6, 7 and 8, the map and
        // list elements, come from SessionScan's own table.
        KSerializer[] serializers = SessionScan.$childSerializers;
        LongSerializer longSerializer = LongSerializer.INSTANCE;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        // Elements 5 and 10 are wrapped as nullable, matching the
        // decodeNullableSerializableElement calls in deserialize; element 11 is a String and
        // elements 12 and 13 are ints.
        return new KSerializer[]{stringSerializer, longSerializer, stringSerializer, stringSerializer, serializers[4], BuiltinSerializersKt.getNullable(longSerializer), serializers[6], serializers[7], serializers[8], DeviceMetadata.Companion.serializer(), BuiltinSerializersKt.getNullable(CameraSpecsSerializer.INSTANCE), stringSerializer, intSerializer, intSerializer};
    }

    @Override // kotlinx.serialization.KSerializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] typeParametersSerializers() {
        // Uses the library default for type-parameter serializers.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object obj) {
        SessionScan sessionScan = (SessionScan) obj;
        if (encoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("encoder")), NullChecks.class.getName());
        }
        if (sessionScan == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("value")), NullChecks.class.getName());
        }
        SerialDescriptor serialDescriptor = descriptor;
        // The structure must be ended with the same descriptor after SessionScan writes its
        // elements, so these three calls stay in this order.
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        SessionScan.write$Self$debug_sdk_prodRelease(sessionScan, beginStructure, serialDescriptor);
        beginStructure.endStructure(serialDescriptor);
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        int seenElements;
        String sessionId;
        long sessionStartTimestamp;
        String packageName;
        String subjectId;
        Map subjectMetadata;
        Long sessionEndTimestamp;
        List face;
        List palms;
        List it2Tokens;
        DeviceMetadata deviceMetadata;
        CameraSpecs cameraSpecs;
        String sdkVersion;
        int androidVersion;
        int jsonSchemeVersion;
        if (decoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("decoder")), NullChecks.class.getName());
        }
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        KSerializer[] serializers = SessionScan.$childSerializers;
        // Some decoders report that elements arrive in descriptor order with none missing; then
        // each index is read directly without asking the decoder which comes next.
        if (beginStructure.decodeSequentially()) {
            sessionId = beginStructure.decodeStringElement(serialDescriptor, 0);
            sessionStartTimestamp = beginStructure.decodeLongElement(serialDescriptor, 1);
            packageName = beginStructure.decodeStringElement(serialDescriptor, 2);
            subjectId = beginStructure.decodeStringElement(serialDescriptor, 3);
            // In the sequential path there is no earlier value, so null is passed as the previous
            // value.
            subjectMetadata = (Map) beginStructure.decodeSerializableElement(serialDescriptor, 4, serializers[4], null);
            // Elements 5 and 10 use the nullable variants, so a null in the input is accepted
            // rather than failing.
            sessionEndTimestamp = (Long) beginStructure.decodeNullableSerializableElement(serialDescriptor, 5, LongSerializer.INSTANCE, null);
            face = (List) beginStructure.decodeSerializableElement(serialDescriptor, 6, serializers[6], null);
            palms = (List) beginStructure.decodeSerializableElement(serialDescriptor, 7, serializers[7], null);
            it2Tokens = (List) beginStructure.decodeSerializableElement(serialDescriptor, 8, serializers[8], null);
            deviceMetadata = (DeviceMetadata) beginStructure.decodeSerializableElement(serialDescriptor, 9, DeviceMetadata.Companion.serializer(), null);
            cameraSpecs = (CameraSpecs) beginStructure.decodeNullableSerializableElement(serialDescriptor, 10, CameraSpecsSerializer.INSTANCE, null);
            sdkVersion = beginStructure.decodeStringElement(serialDescriptor, 11);
            androidVersion = beginStructure.decodeIntElement(serialDescriptor, 12);
            jsonSchemeVersion = beginStructure.decodeIntElement(serialDescriptor, 13);
            // all 14 elements were read in order
            seenElements = 16383;
        } else {
            // Defaults for the indexed path: anything never reported keeps null, zero or 0L, and
            // its mask bit stays clear.
            boolean decoding = true;
            seenElements = 0;
            androidVersion = 0;
            jsonSchemeVersion = 0;
            deviceMetadata = null;
            subjectMetadata = null;
            it2Tokens = null;
            cameraSpecs = null;
            face = null;
            palms = null;
            subjectId = null;
            packageName = null;
            sessionId = null;
            sdkVersion = null;
            sessionStartTimestamp = 0L;
            sessionEndTimestamp = null;
            while (decoding) {
                // The decoder chooses the order and may skip elements, so each case both stores
                // the value and sets that element's bit.
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                switch (decodeElementIndex) {
                    // -1 is the decoder's end-of-structure signal and the only normal way out of
                    // the loop.
                    case -1:
                        decoding = false;
                        break;
                    case 0:
                        sessionId = beginStructure.decodeStringElement(serialDescriptor, 0);
                        // Bit i stands for element i; for example input holding only session_id,
                        // session_start_timestamp and package_name leaves the mask at 1|2|4 = 7.
                        seenElements |= 1;
                        break;
                    case 1:
                        sessionStartTimestamp = beginStructure.decodeLongElement(serialDescriptor, 1);
                        seenElements |= 2;
                        break;
                    case 2:
                        packageName = beginStructure.decodeStringElement(serialDescriptor, 2);
                        seenElements |= 4;
                        break;
                    case 3:
                        subjectId = beginStructure.decodeStringElement(serialDescriptor, 3);
                        seenElements |= 8;
                        break;
                    case 4:
                        // The value decoded so far is passed back as the previous value, so a
                        // repeated key may be merged by formats that support it.
                        subjectMetadata = (Map) beginStructure.decodeSerializableElement(serialDescriptor, 4, serializers[4], subjectMetadata);
                        seenElements |= 16;
                        break;
                    case 5:
                        sessionEndTimestamp = (Long) beginStructure.decodeNullableSerializableElement(serialDescriptor, 5, LongSerializer.INSTANCE, sessionEndTimestamp);
                        seenElements |= 32;
                        break;
                    case 6:
                        face = (List) beginStructure.decodeSerializableElement(serialDescriptor, 6, serializers[6], face);
                        seenElements |= 64;
                        break;
                    case 7:
                        palms = (List) beginStructure.decodeSerializableElement(serialDescriptor, 7, serializers[7], palms);
                        seenElements |= 128;
                        break;
                    case 8:
                        it2Tokens = (List) beginStructure.decodeSerializableElement(serialDescriptor, 8, serializers[8], it2Tokens);
                        seenElements |= 256;
                        break;
                    case 9:
                        deviceMetadata = (DeviceMetadata) beginStructure.decodeSerializableElement(serialDescriptor, 9, DeviceMetadata.Companion.serializer(), deviceMetadata);
                        seenElements |= 512;
                        break;
                    case 10:
                        cameraSpecs = (CameraSpecs) beginStructure.decodeNullableSerializableElement(serialDescriptor, 10, CameraSpecsSerializer.INSTANCE, cameraSpecs);
                        seenElements |= 1024;
                        break;
                    case 11:
                        sdkVersion = beginStructure.decodeStringElement(serialDescriptor, 11);
                        seenElements |= 2048;
                        break;
                    case 12:
                        androidVersion = beginStructure.decodeIntElement(serialDescriptor, 12);
                        seenElements |= 4096;
                        break;
                    case 13:
                        jsonSchemeVersion = beginStructure.decodeIntElement(serialDescriptor, 13);
                        // With all 14 elements reported, bits 1 through 8192 sum to 16383, the
                        // same value the sequential path sets.
                        seenElements |= 8192;
                        break;
                    default:
                        // An index outside 0 to 13 has no field here, so decoding stops with
                        // UnknownFieldException.
                        throw new UnknownFieldException(decodeElementIndex);
                }
            }
        }
        // Reached by both read paths, so the decoder's structure is closed before the object is
        // constructed.
        beginStructure.endStructure(serialDescriptor);
        // The mask is passed first so the constructor can tell which elements were present;
        // element values follow in index order, and absent ones arrive as the defaults set above.
        return new SessionScan(seenElements, sessionId, sessionStartTimestamp, packageName, subjectId, subjectMetadata, sessionEndTimestamp, face, palms, it2Tokens, deviceMetadata, cameraSpecs, sdkVersion, androidVersion, jsonSchemeVersion, null);
    }
}
