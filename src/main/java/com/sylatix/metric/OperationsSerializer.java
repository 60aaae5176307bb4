/*
 * kotlinx.serialization serializer for Operations with three elements, duration, modality and
 * operation_type, at indices 0 to 2. The static descriptor fixes those indices, and
 * childSerializers, the decode loop and the write$Self call on Operations follow the same order.
 * deserialize reads the elements, records which ones were present in a bit mask, and passes the
 * mask and values to the Operations constructor. serialize checks for nulls and hands field
 * writing to Operations.
 */
package com.sylatix.metric;

import com.sylatix.metric.data.model.ModalityType;
import com.sylatix.metric.data.model.Operations;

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

public final class OperationsSerializer implements GeneratedSerializer {
    /**
     * Declared before the static block, so it is already set when the descriptor is built with it.
     */
    public static final OperationsSerializer instance = new OperationsSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.metric.data.model.Operations", instance, 3);
        // All three elements are non-optional, and the call order fixes their indices as 0, 1 and
        // 2.
        pluginGeneratedSerialDescriptor.addElement("duration", false);
        pluginGeneratedSerialDescriptor.addElement("modality", false);
        pluginGeneratedSerialDescriptor.addElement("operation_type", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        // Long for duration, ModalityTypeSerializer for modality and String for operation_type,
        // matching indices 0 to 2.
        return new KSerializer[]{LongSerializer.INSTANCE, ModalityTypeSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        long duration;
        int fieldMask;
        ModalityType modality;
        if (decoder != null) {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
            String operationType = null;
            // In sequential mode the three elements are read in index order and the mask is 7,
            // binary 111, meaning all are present.
            if (beginStructure.decodeSequentially()) {
                duration = beginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 0);
                modality = (ModalityType) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 1, ModalityTypeSerializer.INSTANCE, null);
                operationType = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
                fieldMask = 7;
            } else {
                // Defaults for any elements the input omits: duration 0, and modality and
                // operationType null.
                modality = null;
                duration = 0;
                int mask = 0;
                boolean reading = true;
                while (reading) {
                    // The loop runs until decodeElementIndex returns -1. Index 0 sets bit 1, index
                    // 1 sets bit 2 and index 2 sets bit 4, so input with only duration and
                    // operation_type gives mask 1|4 = 5.
                    int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                    if (decodeElementIndex != -1) {
                        if (decodeElementIndex == 0) {
                            duration = beginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 0);
                            mask |= 1;
                        } else if (decodeElementIndex == 1) {
                            // The modality already read is passed as the previous value when the
                            // key appears again.
                            modality = (ModalityType) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 1, ModalityTypeSerializer.INSTANCE, modality);
                            mask |= 2;
                        } else if (decodeElementIndex == 2) {
                            operationType = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
                            mask |= 4;
                        } else {
                            // Any index other than 0, 1 or 2 stops decoding with
                            // UnknownFieldException.
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                    } else {
                        reading = false;
                    }
                }
                fieldMask = mask;
            }
            // Both decoding paths close the structure here, before Operations is built from the
            // mask and values.
            beginStructure.endStructure(pluginGeneratedSerialDescriptor);
            return new Operations(fieldMask, duration, modality, operationType, null);
        }
        // A null decoder throws a NullPointerException built through zzfr.
        throw zzfr.values(new NullPointerException(zzfr.HWType("decoder")), zzfr.class.getName());
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object value) {
        Operations operations = (Operations) value;
        // A null encoder and a null value each throw a NullPointerException built from the
        // parameter name through zzfr.HWType.
        if (encoder == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("encoder")), zzfr.class.getName());
        } else if (operations != null) {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
            // Operations writes its own fields here, so its element order must match the
            // descriptor.
            Operations.write$Self$metric_prodRelease(operations, beginStructure, pluginGeneratedSerialDescriptor);
            beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        } else {
            throw zzfr.values(new NullPointerException(zzfr.HWType("value")), zzfr.class.getName());
        }
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] typeParametersSerializers() {
        // Delegates to the GeneratedSerializer default.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
