/*
 * Converts RemoteGuidsRequestResult to and from a six-element kotlinx.serialization structure:
 * end_time (long), part_number (int), group_id, modality and vendor (strings), and a nullable list
 * under remote_guids. The static descriptor fixes those indices 0 to 5. The list's serializer is
 * not built here; it is taken from slot 5 of the RemoteGuidsRequestResult.serializers array, so
 * childSerializers, serialize and deserialize all depend on that array. Deserialization reads all
 * six elements in order when the format supports it, or otherwise loops over reported indices. In
 * the loop it builds a bit mask of the elements seen and passes the mask to the result's
 * constructor.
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

public final class RemoteGuidsRequestResultSerializer implements GeneratedSerializer {
    public static final PluginGeneratedSerialDescriptor descriptor;
    /**
     * This must come before the static block, which hands INSTANCE to the descriptor; with the
     * order swapped the descriptor would receive null.
     */
    public static final RemoteGuidsRequestResultSerializer INSTANCE = new RemoteGuidsRequestResultSerializer();

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("RemoteGuidsRequestResult", INSTANCE, 6);
        // The false argument marks the element as not optional; the same applies to the five
        // elements below.
        pluginGeneratedSerialDescriptor.addElement("end_time", false);
        pluginGeneratedSerialDescriptor.addElement("part_number", false);
        pluginGeneratedSerialDescriptor.addElement("group_id", false);
        pluginGeneratedSerialDescriptor.addElement("modality", false);
        pluginGeneratedSerialDescriptor.addElement("vendor", false);
        pluginGeneratedSerialDescriptor.addElement("remote_guids", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        // remote_guids may be null, so the list serializer from the result class is wrapped as
        // nullable.
        KSerializer nullable = BuiltinSerializersKt.getNullable(RemoteGuidsRequestResult.serializers[5]);
        KSerializer[] serializers = new KSerializer[6];
        serializers[0] = LongSerializer.INSTANCE;
        serializers[1] = IntSerializer.INSTANCE;
        // One shared StringSerializer instance covers the three string elements at indices 2, 3
        // and 4.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        serializers[2] = stringSerializer;
        serializers[3] = stringSerializer;
        serializers[4] = stringSerializer;
        serializers[5] = nullable;
        // The array order must match the descriptor indices, because kotlinx.serialization pairs
        // them by position.
        return serializers;
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object obj) {
        RemoteGuidsRequestResult value = (RemoteGuidsRequestResult) obj;
        if (encoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("encoder")), NullChecks.class.getName());
        }
        if (value == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("value")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        // Slot 5 of this array supplies the list serializer used for remote_guids.
        KSerializer[] queries = RemoteGuidsRequestResult.serializers;
        long endTime = value.endTime;
        RemoteGuidsRequestResult self = value;
        output.encodeLongElement(serialDesc, 0, endTime);
        output.encodeIntElement(serialDesc, 1, self.partNumber);
        output.encodeStringElement(serialDesc, 2, self.groupID);
        output.encodeStringElement(serialDesc, 3, self.modality);
        output.encodeStringElement(serialDesc, 4, self.vendor);
        // Unlike the string elements, the list may be null, so it goes through the nullable
        // encoder call with the class-supplied serializer.
        output.encodeNullableSerializableElement(serialDesc, 5, queries[5], self.ids);
        output.endStructure(serialDesc);
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("decoder")), NullChecks.class.getName());
        }
        SerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        KSerializer[] queries = RemoteGuidsRequestResult.serializers;
        List ids;
        // bit mask of the elements that were read
        int seenMask;
        String vendor;
        String groupId;
        int partNumber;
        String modality;
        long endTime;
        // When this is true the format promises all elements in index order, so they are read
        // straight through with no index loop.
        if (input.decodeSequentially()) {
            endTime = input.decodeLongElement(serialDesc, 0);
            partNumber = input.decodeIntElement(serialDesc, 1);
            groupId = input.decodeStringElement(serialDesc, 2);
            modality = input.decodeStringElement(serialDesc, 3);
            vendor = input.decodeStringElement(serialDesc, 4);
            // The null argument means there is no earlier value to merge into.
            ids = (List) input.decodeNullableSerializableElement(serialDesc, 5, queries[5], null);
            // 63 is binary 111111, meaning all six elements were read.
            seenMask = 63;
        } else {
            // These defaults remain for any element that is absent from the input: null strings
            // and list, and zero numbers.
            vendor = null;
            groupId = null;
            boolean decoding = true;
            partNumber = 0;
            endTime = 0L;
            modality = null;
            ids = null;
            seenMask = 0;
            while (decoding) {
                int decodeElementIndex = input.decodeElementIndex(serialDesc);
                switch (decodeElementIndex) {
                    // -1 means no elements remain.
                    case -1:
                        decoding = false;
                        break;
                    case 0:
                        endTime = input.decodeLongElement(serialDesc, 0);
                        seenMask |= 1;
                        break;
                    case 1:
                        partNumber = input.decodeIntElement(serialDesc, 1);
                        seenMask |= 2;
                        break;
                    case 2:
                        groupId = input.decodeStringElement(serialDesc, 2);
                        seenMask |= 4;
                        break;
                    case 3:
                        modality = input.decodeStringElement(serialDesc, 3);
                        seenMask |= 8;
                        break;
                    case 4:
                        vendor = input.decodeStringElement(serialDesc, 4);
                        seenMask |= 16;
                        break;
                    case 5:
                        // Passing the current ids lets a repeated remote_guids element be decoded
                        // against the earlier value.
                        ids = (List) input.decodeNullableSerializableElement(serialDesc, 5, queries[5], ids);
                        seenMask |= 32;
                        break;
                    default:
                        // Indices outside 0 to 5 are rejected rather than ignored.
                        throw new UnknownFieldException(decodeElementIndex);
                }
            }
        }
        input.endStructure(serialDesc);
        // Each element sets its own bit, 1 << index; for example, input with only end_time and
        // vendor gives 1 | 16 = 17.
        return new RemoteGuidsRequestResult(seenMask, endTime, partNumber, groupId, modality, vendor, ids);
    }
}
