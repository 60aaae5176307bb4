/*
 * kotlinx.serialization serializer for ModalityType with three elements: a nullable Int subtype at
 * index 0, and String type and vendor at indexes 1 and 2. The static descriptor fixes those names
 * and indexes, childSerializers lists the element serializers in the same order, and deserialize
 * and serialize each open and close a structure over that descriptor. Decoding records which
 * elements arrived in a bit mask passed to the ModalityType constructor; encoding leaves the field
 * writes to ModalityType.write$Self$metric_prodRelease.
 */
package com.sylatix.metric;

import com.sylatix.metric.data.model.ModalityType;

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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.NullChecks;

public final class ModalityTypeSerializer implements GeneratedSerializer {
    /**
     * Declared before the static block, so the instance already exists when the descriptor built
     * there refers to it.
     */
    public static final ModalityTypeSerializer INSTANCE = new ModalityTypeSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] typeParametersSerializers() {
        // Falls back to the interface's default implementation.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.metric.data.model.ModalityType", INSTANCE, 3);
        // The false flag marks each element as not optional, and the order of these calls sets the
        // indexes 0, 1 and 2 that the decoder and childSerializers rely on.
        serialDescriptor.addElement("subtype", false);
        serialDescriptor.addElement("type", false);
        serialDescriptor.addElement("vendor", false);
        descriptor = serialDescriptor;
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        KSerializer[] kSerializerArr = new KSerializer[3];
        // Subtype is wrapped with getNullable so a null Int can be encoded and decoded; type and
        // vendor share the plain StringSerializer.
        KSerializer<Integer> nullable = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
        kSerializerArr[0] = nullable;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        StringSerializer stringSerializer2 = stringSerializer;
        kSerializerArr[1] = stringSerializer2;
        StringSerializer stringSerializer3 = stringSerializer2;
        kSerializerArr[2] = stringSerializer3;
        return kSerializerArr;
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw NullChecks.attachCaller(new NullPointerException(NullChecks.parameterMessage("decoder")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        String type = null;
        Integer subtype;
        String vendor;
        // bit mask of the elements that were read
        int seenElements;
        // When the decoder promises all elements in declaration order, they are read straight
        // through and the mask is set to 7 (bits 1, 2 and 4), with no index loop.
        if (beginStructure.decodeSequentially()) {
            subtype = beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, IntSerializer.INSTANCE, null);
            type = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
            vendor = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
            seenElements = 7;
        } else {
            subtype = null;
            vendor = null;
            seenElements = 0;
            boolean decoding = true;
            while (decoding) {
                // Reads element indexes until the decoder returns -1 for the end of the structure;
                // for example input holding only type and vendor leaves the mask at 2 | 4 = 6 and
                // subtype null.
                int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                switch (decodeElementIndex) {
                    case -1:
                        decoding = false;
                        break;
                    case 0:
                        subtype = beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, IntSerializer.INSTANCE, subtype);
                        seenElements |= 1;
                        break;
                    case 1:
                        type = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
                        seenElements |= 2;
                        break;
                    case 2:
                        vendor = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
                        seenElements |= 4;
                        break;
                    default:
                        // Any index outside the three declared elements raises
                        // UnknownFieldException.
                        throw new UnknownFieldException(decodeElementIndex);
                }
            }
        }
        // Closes the structure opened above, after either reading path has finished.
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // The mask goes in as the first argument beside the three decoded values, with null as the
        // last argument.
        return new ModalityType(seenElements, subtype, type, vendor, null);
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object obj) {
        ModalityType modalityType = (ModalityType) obj;
        // Both arguments are checked before the structure is opened, so a null value writes
        // nothing.
        if (encoder == null) {
            throw NullChecks.attachCaller(new NullPointerException(NullChecks.parameterMessage("encoder")), NullChecks.class.getName());
        }
        if (modalityType == null) {
            throw NullChecks.attachCaller(new NullPointerException(NullChecks.parameterMessage("value")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Field writing is left to ModalityType's own write$Self$metric_prodRelease, called
        // between the start and end of the structure.
        ModalityType.write$Self$metric_prodRelease(modalityType, beginStructure, pluginGeneratedSerialDescriptor);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }
}
