/*
 * Serializes OperationDebugData with kotlinx.serialization using three required elements: duration
 * as a long, then name and image_name as strings. deserialize either reads the three elements in
 * sequence, or loops over element indices until DECODE_DONE while building a bitmask of the
 * elements seen. It then passes that mask with the values to the data class constructor. serialize
 * delegates the writing to the data class's write$Self method, inside beginStructure and
 * endStructure.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.OperationDebugData;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.zzfr;

public final class OperationDebugDataSerializer implements GeneratedSerializer<OperationDebugData> {
    public static final OperationDebugDataSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        OperationDebugDataSerializer operationDebugDataSerializer = new OperationDebugDataSerializer();
        INSTANCE = operationDebugDataSerializer;
        // The element count of 3 must match the three addElement calls, and a false flag marks
        // each element as required.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.face.OperationDebugData", operationDebugDataSerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("duration", false);
        pluginGeneratedSerialDescriptor.addElement("name", false);
        pluginGeneratedSerialDescriptor.addElement("image_name", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer<?>[] childSerializers() {
        KSerializer<?> kSerializer = StringSerializer.INSTANCE;
        // Index 0 uses LongSerializer and indices 1 and 2 share the same StringSerializer,
        // matching the descriptor order.
        return new KSerializer[]{LongSerializer.INSTANCE, kSerializer, kSerializer};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final OperationDebugData deserialize(Decoder decoder) {
        if (decoder == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("decoder")), zzfr.class.getName());
        }
        String name;
        String imageName;
        long duration;
        int seenFields;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Sequential mode reads duration, name and image_name in index order without consulting
        // decodeElementIndex.
        if (beginStructure.decodeSequentially()) {
            duration = beginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 0);
            name = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
            imageName = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
            // 7 is binary 111, marking all three elements as present.
            seenFields = 7;
        } else {
            name = null;
            String decodedImageName = null;
            boolean decoding = true;
            // Duration defaults to 0 if the element never arrives, and the strings default to
            // null.
            long decodedDuration = 0;
            int decodedFields = 0;
            while (decoding) {
                int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                // -1 is CompositeDecoder.DECODE_DONE, which stops the loop.
                if (decodeElementIndex == -1) {
                    decoding = false;
                } else if (decodeElementIndex == 0) {
                    decodedDuration = beginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 0);
                    // Each element sets bit 1 << index. For example, input carrying only name and
                    // image_name yields 2 | 4 = 6, with duration left at 0.
                    decodedFields |= 1;
                } else if (decodeElementIndex == 1) {
                    name = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
                    decodedFields |= 2;
                } else if (decodeElementIndex != 2) {
                    // Any index outside -1 through 2 throws UnknownFieldException.
                    throw new UnknownFieldException(decodeElementIndex);
                } else {
                    decodedImageName = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
                    decodedFields |= 4;
                }
            }
            duration = decodedDuration;
            imageName = decodedImageName;
            seenFields = decodedFields;
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // The mask is passed ahead of the values, and the trailing constructor argument is null.
        return new OperationDebugData(seenFields, duration, name, imageName, null);
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, OperationDebugData operationDebugData) {
        if (encoder == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("encoder")), zzfr.class.getName());
        }
        if (operationDebugData == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("value")), zzfr.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Field order and encoding are handled by OperationDebugData's write$Self method, not
        // here.
        OperationDebugData.write$Self$debug_sdk_prodRelease(operationDebugData, beginStructure, pluginGeneratedSerialDescriptor);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer<?>[] typeParametersSerializers() {
        // There are no type parameters, so this uses the library default.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
