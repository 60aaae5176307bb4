/*
 * Serializes ThreadData with kotlinx.serialization under the serial name of a TotalThreadData
 * model. The static block builds the descriptor once, with six elements. serialize, deserialize
 * and childSerializers all refer to those elements by the same indices 0 to 5: three longs, two
 * doubles, and a list whose serializer comes from ThreadData.$childSerializers[5]. Decoding
 * collects the values together with a bit mask of which elements were read, and hands both to a
 * ThreadData constructor.
 */
package com.sylatix.similarity_search;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import o.zzfr;

public final class TotalThreadDataSerializer implements GeneratedSerializer {
    public static final TotalThreadDataSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        TotalThreadDataSerializer logDataSerializerGeneratedImpl = new TotalThreadDataSerializer();
        INSTANCE = logDataSerializerGeneratedImpl;
        // The last argument is the element count; it must match the six addElement calls and the
        // indices used in the methods below.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor(
                "com.sylatix.similarity_search.data.model.benchmark.TotalThreadData",
                logDataSerializerGeneratedImpl,
                6
        );
        // false declares that the element has no default value.
        pluginGeneratedSerialDescriptor.addElement("total_thread_time", false);
        pluginGeneratedSerialDescriptor.addElement("total_non_sdk_time", false);
        pluginGeneratedSerialDescriptor.addElement("total_sdk_time", false);
        pluginGeneratedSerialDescriptor.addElement("total_non_sdk_time_in_percent", false);
        pluginGeneratedSerialDescriptor.addElement("total_sdk_time_in_percent", false);
        pluginGeneratedSerialDescriptor.addElement("modality_thread_data", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Index 5 of ThreadData's own serializer table is reused for the list element, so this
        // serializer and that table share one list serializer instance.
        KSerializer[] threadDataArr = ThreadData.$childSerializers;
        KSerializer kSerializer = threadDataArr[5];
        KSerializer[] typeParametersSerializers = new KSerializer[6];
        LongSerializer longSerializer = LongSerializer.INSTANCE;
        typeParametersSerializers[0] = longSerializer;
        typeParametersSerializers[1] = longSerializer;
        typeParametersSerializers[2] = longSerializer;
        // The two double elements share DoubleSerializer.INSTANCE through one chained assignment.
        typeParametersSerializers[4] = typeParametersSerializers[3] = DoubleSerializer.INSTANCE;
        typeParametersSerializers[5] = kSerializer;
        return typeParametersSerializers;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ThreadData value = (ThreadData) obj;
        if (encoder == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("encoder")), zzfr.class.getName());
        }
        if (value == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("value")), zzfr.class.getName());
        }
        PluginGeneratedSerialDescriptor descriptor = TotalThreadDataSerializer.descriptor;
        // Elements are written between beginStructure and endStructure in the descriptor's index
        // order, and endStructure closes the structure opened here.
        CompositeEncoder output = encoder.beginStructure(descriptor);
        KSerializer[] threadDataArr = ThreadData.$childSerializers;
        output.encodeLongElement(descriptor, 0, value.startTimestamp);
        output.encodeLongElement(descriptor, 1, value.endTimestamp);
        output.encodeLongElement(descriptor, 2, value.totalTime);
        output.encodeDoubleElement(descriptor, 3, value.cpuUsage);
        output.encodeDoubleElement(descriptor, 4, value.memoryUsage);
        // The list is written with the element serializer from ThreadData's table, the same one
        // childSerializers reports at index 5.
        output.encodeSerializableElement(descriptor, 5, threadDataArr[5], value.modalityThreadDatumDetails);
        output.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // Delegates to the interface default, which returns no serializers because ThreadData
        // takes no type parameters.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("decoder")), zzfr.class.getName());
        }
        PluginGeneratedSerialDescriptor descriptor = TotalThreadDataSerializer.descriptor;
        CompositeDecoder input = decoder.beginStructure(descriptor);
        KSerializer[] threadDataArr = ThreadData.$childSerializers;
        int mask;
        // Starts as null, so the first decode of element 5 has no previous value to build on.
        List collection = null;
        long startTimestamp;
        long endTimestamp;
        long totalTime;
        double cpuUsage;
        double sdkTimeInPercent;
        // Formats that report sequential decoding deliver all six elements in index order, so they
        // are read directly and the mask is set to 63, all six bits.
        if (input.decodeSequentially()) {
            startTimestamp = input.decodeLongElement(descriptor, 0);
            endTimestamp = input.decodeLongElement(descriptor, 1);
            totalTime = input.decodeLongElement(descriptor, 2);
            cpuUsage = input.decodeDoubleElement(descriptor, 3);
            sdkTimeInPercent = input.decodeDoubleElement(descriptor, 4);
            collection = (List) input.decodeSerializableElement(descriptor, 5, threadDataArr[5], null);
            mask = 63;
        } else {
            // Unread elements keep these zero defaults and the list stays null; only the mask
            // shows which values were actually read.
            mask = 0;
            startTimestamp = 0L;
            endTimestamp = 0L;
            totalTime = 0L;
            cpuUsage = 0.0;
            sdkTimeInPercent = 0.0;
            boolean reading = true;
            while (reading) {
                // decodeElementIndex returns the next element's index, or -1
                // (CompositeDecoder.DECODE_DONE) once the structure has no more elements.
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        startTimestamp = input.decodeLongElement(descriptor, 0);
                        mask |= 1;
                        break;
                    case 1:
                        endTimestamp = input.decodeLongElement(descriptor, 1);
                        mask |= 2;
                        break;
                    case 2:
                        totalTime = input.decodeLongElement(descriptor, 2);
                        mask |= 4;
                        break;
                    case 3:
                        cpuUsage = input.decodeDoubleElement(descriptor, 3);
                        mask |= 8;
                        break;
                    case 4:
                        sdkTimeInPercent = input.decodeDoubleElement(descriptor, 4);
                        mask |= 16;
                        break;
                    case 5:
                        // The current list is passed as the previous value, so a repeated element
                        // 5 is decoded with the earlier list available to the serializer.
                        collection = (List) input.decodeSerializableElement(descriptor, 5, threadDataArr[5], collection);
                        mask |= 32;
                        break;
                    // Any index outside 0 to 5 does not fit this descriptor and aborts decoding
                    // with UnknownFieldException.
                    default:
                        throw new UnknownFieldException(index);
                }
            }
        }
        input.endStructure(descriptor);
        // Bit i of mask is set when element i was read; input holding only indices 0 and 5 gives 1
        // | 32 = 33, while the sequential path always passes 63.
        return new ThreadData(mask, startTimestamp, endTimestamp, totalTime, cpuUsage, sdkTimeInPercent, collection);
    }
}
