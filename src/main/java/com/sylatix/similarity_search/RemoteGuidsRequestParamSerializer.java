/*
 * Serializes RemoteGuidsRequestParam as seven elements in a fixed index order: part_number,
 * group_id, modality, matches_details, matches_size, vendor, start_time. Only matches_size is
 * optional, and matches_details and matches_size are nullable. Encoding writes all seven in index
 * order. Decoding reads either sequentially or by index, sets one mask bit per element seen, and
 * passes the mask and values to the RemoteGuidsRequestParam constructor. Wire names differ from
 * field names: matches_details carries `guids` and matches_size carries `guidCount`.
 */
package com.sylatix.similarity_search;

import java.util.List;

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

public final class RemoteGuidsRequestParamSerializer implements GeneratedSerializer {
    public static final RemoteGuidsRequestParamSerializer INSTANCE = new RemoteGuidsRequestParamSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The boolean flag marks optionality, so index 4, matches_size, is the only element that
        // may be absent.
        PluginGeneratedSerialDescriptor result = new PluginGeneratedSerialDescriptor("RemoteGuidsRequestParam", INSTANCE, 7);
        result.addElement("part_number", false);
        result.addElement("group_id", false);
        result.addElement("modality", false);
        result.addElement("matches_details", false);
        result.addElement("matches_size", true);
        result.addElement("vendor", false);
        result.addElement("start_time", false);
        descriptor = result;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The matches_details serializer comes from the param class's own `childSerializers` at
        // index 3. Encode, decode and this list therefore share one serializer, here wrapped as
        // nullable.
        KSerializer[] paramSerializers = RemoteGuidsRequestParam.childSerializers;
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        KSerializer nullableMatchesDetails = BuiltinSerializersKt.getNullable(paramSerializers[3]);
        KSerializer nullableMatchesSize = BuiltinSerializersKt.getNullable(intSerializer);
        // Positions must match descriptor indices; reordering this array would pair elements with
        // the wrong serializers.
        KSerializer[] serializers = new KSerializer[7];
        serializers[0] = intSerializer;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        serializers[1] = stringSerializer;
        serializers[2] = stringSerializer;
        serializers[3] = nullableMatchesDetails;
        serializers[4] = nullableMatchesSize;
        serializers[5] = stringSerializer;
        serializers[6] = LongSerializer.INSTANCE;
        return serializers;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        RemoteGuidsRequestParam param = (RemoteGuidsRequestParam) value;
        if (encoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("encoder")), NullChecks.class.getName());
        }
        if (param == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("value")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor descriptor = RemoteGuidsRequestParamSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        KSerializer[] paramSerializers = RemoteGuidsRequestParam.childSerializers;
        // Every element is written unconditionally, including the optional matches_size, which is
        // encoded as null when `guidCount` is null.
        output.encodeIntElement(descriptor, 0, param.partNumber);
        output.encodeStringElement(descriptor, 1, param.groupID);
        output.encodeStringElement(descriptor, 2, param.modality);
        output.encodeNullableSerializableElement(descriptor, 3, paramSerializers[3], param.guids);
        output.encodeNullableSerializableElement(descriptor, 4, IntSerializer.INSTANCE, param.guidCount);
        output.encodeStringElement(descriptor, 5, param.vendor);
        output.encodeLongElement(descriptor, 6, param.startTime);
        output.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("decoder")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor descriptor = RemoteGuidsRequestParamSerializer.descriptor;
        CompositeDecoder input = decoder.beginStructure(descriptor);
        KSerializer[] paramSerializers = RemoteGuidsRequestParam.childSerializers;
        int partNumber;
        List matchesDetails;
        // Bit mask of the fields that were read
        int seenFields;
        String groupId;
        long startTime;
        String vendor;
        String modality;
        Integer matchesSize;
        if (input.decodeSequentially()) {
            partNumber = input.decodeIntElement(descriptor, 0);
            groupId = input.decodeStringElement(descriptor, 1);
            modality = input.decodeStringElement(descriptor, 2);
            // The previous value passed is null because nothing has been decoded yet in sequential
            // mode.
            matchesDetails = (List) input.decodeNullableSerializableElement(descriptor, 3, paramSerializers[3], null);
            matchesSize = input.decodeNullableSerializableElement(descriptor, 4, IntSerializer.INSTANCE, null);
            vendor = input.decodeStringElement(descriptor, 5);
            startTime = input.decodeLongElement(descriptor, 6);
            // 127 is binary 1111111, all seven bits set, because sequential decoding reads every
            // element.
            seenFields = 127;
        } else {
            // In indexed mode, elements never seen keep these null or zero values and reach the
            // constructor as such.
            matchesSize = null;
            vendor = null;
            groupId = null;
            boolean reading = true;
            partNumber = 0;
            startTime = 0L;
            matchesDetails = null;
            modality = null;
            seenFields = 0;
            while (reading) {
                // Each index sets its own bit (bit `1 << index`). Example: input holding every
                // element except matches_size gives the mask 1+2+4+8+0x20+0x40 = 0x6F, which is
                // 111.
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        partNumber = input.decodeIntElement(descriptor, 0);
                        seenFields |= 1;
                        continue;
                    case 1:
                        groupId = input.decodeStringElement(descriptor, 1);
                        seenFields |= 2;
                        continue;
                    case 2:
                        modality = input.decodeStringElement(descriptor, 2);
                        seenFields |= 4;
                        continue;
                    case 3:
                        // The current `matchesDetails` is passed as the previous value, which a
                        // decoder may use if the element appears more than once.
                        matchesDetails = (List) input.decodeNullableSerializableElement(descriptor, 3, paramSerializers[3], matchesDetails);
                        seenFields |= 8;
                        continue;
                    case 4:
                        matchesSize = input.decodeNullableSerializableElement(descriptor, 4, IntSerializer.INSTANCE, matchesSize);
                        seenFields |= 0x10;
                        continue;
                    case 5:
                        vendor = input.decodeStringElement(descriptor, 5);
                        seenFields |= 0x20;
                        continue;
                    case 6:
                        startTime = input.decodeLongElement(descriptor, 6);
                        seenFields |= 0x40;
                        continue;
                    default:
                        // An index outside 0 to 6 stops decoding with UnknownFieldException
                        // instead of being skipped.
                        throw new UnknownFieldException(index);
                }
            }
        }
        input.endStructure(descriptor);
        // The mask tells the constructor which elements were present in the input.
        return new RemoteGuidsRequestParam(seenFields, partNumber, groupId, modality, matchesDetails, matchesSize, vendor, startTime);
    }
}
