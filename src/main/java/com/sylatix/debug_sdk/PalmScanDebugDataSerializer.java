/*
 * Serializes and deserializes PalmScanDebugData with kotlinx.serialization, as a structure of ten
 * elements addressed by index. The shared descriptor fixes the name and order of the elements.
 * childSerializers supplies one serializer per index in that same order. Deserialization reads
 * either all fields in order or index-by-index in any order, tracking which indices appeared in a
 * bitmask that it passes to the data class constructor. Serialization delegates field writing to
 * the data class's own write$Self method.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.palm.PalmScanDebugData;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.ByteArraySerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.NullChecks;

public final class PalmScanDebugDataSerializer implements GeneratedSerializer {
    /**
     * Single shared serializer instance, created in the static block before the descriptor that
     * references it.
     */
    public static final PalmScanDebugDataSerializer INSTANCE;
    /**
     * Describes the ten elements. Their position in this descriptor is the index that every encode
     * and decode call uses.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    static {
        PalmScanDebugDataSerializer palmScanDebugDataSerializer = new PalmScanDebugDataSerializer();
        INSTANCE = palmScanDebugDataSerializer;
        // The serial name is the data class's qualified name, and 10 is the element count. This
        // must match the number of addElement calls below.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.palm.PalmScanDebugData", palmScanDebugDataSerializer, 10);
        // The second argument marks an element as optional. Indices 0 to 3 are required and
        // indices 4 to 9 are optional.
        pluginGeneratedSerialDescriptor.addElement("attempt_id", false);
        pluginGeneratedSerialDescriptor.addElement("attempt_start_timestamp", false);
        pluginGeneratedSerialDescriptor.addElement("is_right_palm", false);
        pluginGeneratedSerialDescriptor.addElement("use_liveness", false);
        pluginGeneratedSerialDescriptor.addElement("attempt_end_timestamp", true);
        pluginGeneratedSerialDescriptor.addElement("template", true);
        pluginGeneratedSerialDescriptor.addElement("passed", true);
        pluginGeneratedSerialDescriptor.addElement("palm_scan_image_data", true);
        pluginGeneratedSerialDescriptor.addElement("fail_reason", true);
        pluginGeneratedSerialDescriptor.addElement("event_logs", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        KSerializer[] kSerializerArr;
        // Per-element serializers for the two list fields (indices 7 and 9) come from the data
        // class. The other indices use built-in serializers.
        kSerializerArr = PalmScanDebugData.$childSerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        LongSerializer longSerializer = LongSerializer.INSTANCE;
        BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
        // Entries follow descriptor order. The nullable wrappers at indices 4, 5, 6 and 8 match
        // the nullable decode calls in deserialize, while indices 7 and 9 use the list serializers
        // directly.
        return new KSerializer[]{stringSerializer, longSerializer, booleanSerializer, booleanSerializer, BuiltinSerializersKt.getNullable(longSerializer), BuiltinSerializersKt.getNullable(ByteArraySerializer.INSTANCE), BuiltinSerializersKt.getNullable(booleanSerializer), kSerializerArr[7], BuiltinSerializersKt.getNullable(stringSerializer), kSerializerArr[9]};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        KSerializer[] kSerializerArr;
        if (decoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("decoder")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        // Every read between beginStructure and endStructure goes through this composite decoder,
        // and the descriptor tells it the field layout.
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        kSerializerArr = PalmScanDebugData.$childSerializers;
        // These locals hold the defaults for any element that never appears. Nullable fields stay
        // null, the long stays 0 and the two booleans stay false.
        String str = null;
        String str2 = null;
        Long l = null;
        byte[] bArr = null;
        Boolean bool = null;
        List list = null;
        List list2 = null;
        long j = 0;
        boolean z = false;
        boolean z2 = false;
        // Bit mask of the elements that were read, where bit n is set when element n was decoded.
        int i = 0;
        // Sequential mode reads all ten elements in index order without asking for indices, so
        // every field counts as present.
        if (beginStructure.decodeSequentially()) {
            str = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
            j = beginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 1);
            z = beginStructure.decodeBooleanElement(pluginGeneratedSerialDescriptor, 2);
            z2 = beginStructure.decodeBooleanElement(pluginGeneratedSerialDescriptor, 3);
            l = (Long) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 4, LongSerializer.INSTANCE, null);
            bArr = (byte[]) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 5, ByteArraySerializer.INSTANCE, null);
            bool = (Boolean) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 6, BooleanSerializer.INSTANCE, null);
            list = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 7, kSerializerArr[7], null);
            str2 = (String) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 8, StringSerializer.INSTANCE, null);
            list2 = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 9, kSerializerArr[9], null);
            // 1023 is 2^10 - 1, which sets the bits of all ten elements.
            i = 1023;
        } else {
            boolean z3 = true;
            while (z3) {
                // The decoder reports the next element found in the input. Elements can arrive in
                // any order or be absent.
                int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                switch (decodeElementIndex) {
                    // -1 signals that the structure has no more elements, which ends the loop.
                    case -1:
                        z3 = false;
                        continue;
                    case 0:
                        str = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                        // Each case sets bit 1 << index. For example, element 5 sets 32, so input
                        // holding only elements 0 to 3 ends with a mask of 15.
                        i |= 1;
                        continue;
                    case 1:
                        j = beginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 1);
                        i |= 2;
                        continue;
                    case 2:
                        z = beginStructure.decodeBooleanElement(pluginGeneratedSerialDescriptor, 2);
                        i |= 4;
                        continue;
                    case 3:
                        z2 = beginStructure.decodeBooleanElement(pluginGeneratedSerialDescriptor, 3);
                        i |= 8;
                        continue;
                    case 4:
                        // The current value is passed as the previous one, so a repeated element
                        // is decoded with the earlier result available to the serializer.
                        l = (Long) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 4, LongSerializer.INSTANCE, l);
                        i |= 16;
                        continue;
                    case 5:
                        bArr = (byte[]) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 5, ByteArraySerializer.INSTANCE, bArr);
                        i |= 32;
                        continue;
                    case 6:
                        bool = (Boolean) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 6, BooleanSerializer.INSTANCE, bool);
                        i |= 64;
                        continue;
                    case 7:
                        list = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 7, kSerializerArr[7], list);
                        i |= 128;
                        continue;
                    case 8:
                        str2 = (String) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 8, StringSerializer.INSTANCE, str2);
                        i |= 256;
                        continue;
                    case 9:
                        list2 = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 9, kSerializerArr[9], list2);
                        i |= 512;
                        continue;
                    default:
                        // An index outside 0 to 9 cannot be mapped to a field, so decoding stops
                        // with an exception that carries the index.
                        throw new UnknownFieldException(decodeElementIndex);
                }
            }
        }
        // The structure is closed only after all elements are read, so the decoder can finish
        // consuming the input.
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // The mask goes to the constructor together with the decoded values, so it receives which
        // elements appeared as well as their values.
        return new PalmScanDebugData(i, str, j, z, z2, l, bArr, bool, list, str2, list2, null);
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object obj) {
        PalmScanDebugData value = (PalmScanDebugData) obj;
        if (encoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("encoder")), NullChecks.class.getName());
        }
        if (value == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("value")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        // The composite encoder wraps the write of all fields. write$Self decides which elements
        // are written, and endStructure closes the structure afterwards.
        CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        PalmScanDebugData.write$Self$debug_sdk_prodRelease(value, beginStructure, pluginGeneratedSerialDescriptor);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }
}
