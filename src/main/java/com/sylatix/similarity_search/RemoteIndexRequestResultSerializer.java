/*
 * Reads and writes RemoteIndexRequestResult through kotlinx.serialization under the serial name
 * RemoteIndexRequestResult, with three snake_case elements: a nullable list at index 0, a nullable
 * optional int at index 1 and a long end time at index 2. Decoding collects the three values and a
 * bitmask of which elements appeared, and passes all four to the RemoteIndexRequestResult
 * constructor. Encoding writes the object's items, count and endTime fields to those same indices
 * in order.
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

import o.NullChecks;

public final class RemoteIndexRequestResultSerializer implements GeneratedSerializer {
    public static final RemoteIndexRequestResultSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        RemoteIndexRequestResultSerializer serializer = new RemoteIndexRequestResultSerializer();
        INSTANCE = serializer;
        // The descriptor is sized for three elements; the order of the addElement calls fixes the
        // indices used below.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("RemoteIndexRequestResult", serializer, 3);
        serialDescriptor.addElement("remote_index_files_metadata", false);
        // true marks this element optional, so input may omit it and its mask bit then stays
        // clear; the other two are non-optional.
        serialDescriptor.addElement("remote_index_files_metadata_size", true);
        serialDescriptor.addElement("end_time", false);
        descriptor = serialDescriptor;
    }

    @Override
    public KSerializer[] childSerializers() {
        // Order matches indices 0-2; the list uses the serializer kept at
        // RemoteIndexRequestResult.serializers[0] wrapped as nullable, and the count uses a
        // nullable IntSerializer.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(RemoteIndexRequestResult.serializers[0]), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), LongSerializer.INSTANCE};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("decoder")), NullChecks.class.getName());
        }
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        KSerializer[] kSerializerArr = RemoteIndexRequestResult.serializers;
        List list;
        // Starts as null so an omitted size element reaches the constructor as null.
        Integer num = null;
        long endTime;
        // Each bit of seenMask marks an element that was decoded.
        int seenMask;
        // Sequential mode reads all three elements by index in order and sets the mask to 7,
        // binary 111.
        if (compositeDecoder.decodeSequentially()) {
            list = (List) compositeDecoder.decodeNullableSerializableElement(descriptor, 0, kSerializerArr[0], null);
            num = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, IntSerializer.INSTANCE, null);
            endTime = compositeDecoder.decodeLongElement(descriptor, 2);
            seenMask = 7;
        } else {
            endTime = 0L;
            list = null;
            boolean readNext = true;
            seenMask = 0;
            while (readNext) {
                int index;
                // Returns -1 (DECODE_DONE) at the end of the structure; otherwise it gives the
                // index of the next element, in any order.
                index = compositeDecoder.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        readNext = false;
                        break;
                    case 0:
                        // The value decoded so far is passed as the previous value, so a repeated
                        // element hands its earlier value to the decoder.
                        list = (List) compositeDecoder.decodeNullableSerializableElement(descriptor, 0, kSerializerArr[0], list);
                        seenMask |= 1;
                        break;
                    case 1:
                        num = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, IntSerializer.INSTANCE, num);
                        seenMask |= 2;
                        break;
                    case 2:
                        endTime = compositeDecoder.decodeLongElement(descriptor, 2);
                        seenMask |= 4;
                        break;
                    default:
                        // Indices outside 0-2 abort decoding.
                        throw new UnknownFieldException(index);
                }
            }
        }
        compositeDecoder.endStructure(descriptor);
        // Input with remote_index_files_metadata and end_time but no size yields mask 1 | 4 = 5
        // and a null count.
        return new RemoteIndexRequestResult(seenMask, list, num, endTime);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        PluginGeneratedSerialDescriptor serialDescriptor;
        serialDescriptor = descriptor;
        return serialDescriptor;
    }

    public void serialize(Encoder encoder, Object value) {
        if (encoder == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("encoder")), NullChecks.class.getName());
        }
        Object obj = value;
        if (obj == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("value")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // The cast assumes value is a RemoteIndexRequestResult; items, count and endTime go to
        // indices 0, 1 and 2, matching the descriptor and childSerializers.
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 0, RemoteIndexRequestResult.serializers[0], ((RemoteIndexRequestResult) obj).items);
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, IntSerializer.INSTANCE, ((RemoteIndexRequestResult) obj).count);
        compositeEncoder.encodeLongElement(serialDescriptor, 2, ((RemoteIndexRequestResult) obj).endTime);
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public KSerializer<?>[] typeParametersSerializers() {
        KSerializer[] serializers;
        serializers = GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        return serializers;
    }
}
