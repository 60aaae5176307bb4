/*
 * A kotlinx.serialization serializer for LocalGuidsRequestResult with four fields: end_time as a
 * long, modality and vendor as strings, and local_guids as a nullable list using the element
 * serializer that LocalGuidsRequestResult exposes. serialize writes the fields in descriptor
 * order. deserialize reads them either sequentially or by element index, records which fields
 * arrived in a bit mask, and passes that mask to the LocalGuidsRequestResult constructor. The
 * descriptor and the shared INSTANCE are built once in the static initializer and used in both
 * directions.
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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.Preconditions;

public final class LocalGuidsRequestResultSerializer implements GeneratedSerializer {
    /**
     * The single shared instance; the descriptor refers back to it as its owning serializer.
     */
    public static final LocalGuidsRequestResultSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        LocalGuidsRequestResultSerializer serializer = new LocalGuidsRequestResultSerializer();
        INSTANCE = serializer;
        // The descriptor declares four elements. Each index from 0 to 3 used below must match the
        // order of these addElement calls, and the false flag marks every element as not optional.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("LocalGuidsRequestResult", serializer, 4);
        serialDescriptor.addElement("end_time", false);
        serialDescriptor.addElement("modality", false);
        serialDescriptor.addElement("vendor", false);
        serialDescriptor.addElement("local_guids", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        // Slot 3 of the model's serializer array is wrapped as nullable, so a null local_guids
        // list can be written and read. The other three slots are the built-in long and string
        // serializers.
        KSerializer<?> serializer = BuiltinSerializersKt.getNullable(LocalGuidsRequestResult.childSerializers[3]);
        return new KSerializer<?>[]{
            LongSerializer.INSTANCE,
            StringSerializer.INSTANCE,
            StringSerializer.INSTANCE,
            serializer
        };
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object object) {
        LocalGuidsRequestResult requestResult = (LocalGuidsRequestResult) object;
        if (encoder == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterNullMessage("encoder")), Preconditions.class.getName());
        }
        if (requestResult == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterNullMessage("value")), Preconditions.class.getName());
        }

        SerialDescriptor descriptor = LocalGuidsRequestResultSerializer.descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
        KSerializer[] serializers = LocalGuidsRequestResult.childSerializers;

        // Element indices here must stay aligned with the descriptor: 0 is end_time, 1 is
        // modality, 2 is vendor and 3 is local_guids.
        compositeEncoder.encodeLongElement(descriptor, 0, requestResult.endTime);
        compositeEncoder.encodeStringElement(descriptor, 1, requestResult.modality);
        compositeEncoder.encodeStringElement(descriptor, 2, requestResult.vendor);
        compositeEncoder.encodeNullableSerializableElement(descriptor, 3, serializers[3], requestResult.ids);

        compositeEncoder.endStructure(descriptor);
    }

    @Override
    public final KSerializer<?>[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterNullMessage("decoder")), Preconditions.class.getName());
        }

        SerialDescriptor descriptor = LocalGuidsRequestResultSerializer.descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        KSerializer[] serializers = LocalGuidsRequestResult.childSerializers;

        // When the format reports sequential decoding, all four elements are read in declaration
        // order without index lookups. The mask is then set to 0xF, marking every field as
        // present.
        boolean decodeSequentiallyEnabled = compositeDecoder.decodeSequentially();
        long endTime = 0L;
        String modality = null;
        String vendor = null;
        List localGuids = null;
        // Bit n of flags records that element n was read. For example, reading only end_time and
        // vendor gives 0x1 | 0x4 = 0x5.
        int flags = 0;

        if (decodeSequentiallyEnabled) {
            endTime = compositeDecoder.decodeLongElement(descriptor, 0);
            modality = compositeDecoder.decodeStringElement(descriptor, 1);
            vendor = compositeDecoder.decodeStringElement(descriptor, 2);
            localGuids = (List) compositeDecoder.decodeNullableSerializableElement(
                descriptor, 3, serializers[3], null
            );
            flags = 0xF;
        } else {
            boolean decoding = true;
            while (decoding) {
                // -1 marks the end of the structure. Any index outside 0 to 3 is rejected with
                // UnknownFieldException.
                int elementIndex = compositeDecoder.decodeElementIndex(descriptor);

                switch (elementIndex) {
                    case -1:
                        decoding = false;
                        break;
                    case 0:
                        endTime = compositeDecoder.decodeLongElement(descriptor, 0);
                        flags |= 0x1;
                        break;
                    case 1:
                        modality = compositeDecoder.decodeStringElement(descriptor, 1);
                        flags |= 0x2;
                        break;
                    case 2:
                        vendor = compositeDecoder.decodeStringElement(descriptor, 2);
                        flags |= 0x4;
                        break;
                    case 3:
                        // The list read so far is passed as the previous value, so a repeated
                        // local_guids element is decoded with the earlier value available.
                        localGuids = (List) compositeDecoder.decodeNullableSerializableElement(
                            descriptor, 3, serializers[3], localGuids
                        );
                        flags |= 0x8;
                        break;
                    default:
                        throw new UnknownFieldException(elementIndex);
                }
            }
        }

        compositeDecoder.endStructure(descriptor);
        // Fields that were never read keep their defaults, 0 for endTime and null for the rest.
        // The mask tells the constructor which fields were actually present.
        return new LocalGuidsRequestResult(flags, endTime, modality, vendor, localGuids);
    }
}
