/*
 * Converts FaceImageDebugData to and from kotlinx.serialization formats as a structure of two
 * elements, model_name and data. The static descriptor fixes each element's name, index and
 * optionality; serialize opens a structure and lets the model's own write$Self routine fill it,
 * while deserialize reads elements by index into locals, records which arrived in a bit mask, and
 * hands values and mask to the model's constructor. Indices must agree between the descriptor,
 * childSerializers and both decode paths.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceImageDebugData;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.NullChecks;

public final class FaceImageDebugDataSerializer implements GeneratedSerializer {
    /**
     * INSTANCE is declared before the static block so it is already set when the descriptor is
     * built with it; Java runs static initializers in source order.
     */
    public static final FaceImageDebugDataSerializer INSTANCE = new FaceImageDebugDataSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        FaceImageDebugDataSerializer faceImageDebugDataSerializer = INSTANCE;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.face.FaceImageDebugData", faceImageDebugDataSerializer, 2);
        // The boolean marks optionality: model_name is required, data may be left out.
        pluginGeneratedSerialDescriptor.addElement("model_name", false);
        pluginGeneratedSerialDescriptor.addElement("data", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Order matches the element indices; data reuses the serializer the model keeps at index 1
        // of its own array.
        return new KSerializer[]{StringSerializer.INSTANCE, FaceImageDebugData.$childSerializers[1]};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.KSerializer
    public final void serialize(Encoder encoder, Object obj) {
        FaceImageDebugData value = (FaceImageDebugData) obj;
        if (encoder == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("encoder")), NullChecks.class.getName());
        }
        if (value == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("value")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Field writing is delegated to the model, using the same descriptor that opened the
        // structure.
        FaceImageDebugData.write$Self$debug_sdk_prodRelease(value, compositeEncoderBeginStructure, pluginGeneratedSerialDescriptor);
        compositeEncoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override // kotlinx.serialization.KSerializer
    public final Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("decoder")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        KSerializer[] kSerializerArr = FaceImageDebugData.$childSerializers;
        String stringElement = null;
        String str;
        List list;
        int i2;
        // In sequential mode the decoder yields elements in declaration order, so both are read
        // directly and the mask is 3, with bits 0 and 1 set.
        if (compositeDecoderBeginStructure.decodeSequentially()) {
            str = compositeDecoderBeginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
            list = (List) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 1, kSerializerArr[1], null);
            i2 = 3;
        } else {
            List list2 = null;
            boolean z = true;
            int i3 = 0;
            while (z) {
                // -1 means the structure has no more elements and ends the loop.
                int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                if (iDecodeElementIndex == -1) {
                    z = false;
                } else if (iDecodeElementIndex == 0) {
                    stringElement = compositeDecoderBeginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                    // Each index sets bit 1 << index; input holding only model_name leaves the
                    // mask at 1.
                    i3 |= 1;
                } else {
                    if (iDecodeElementIndex != 1) {
                        // Any index above 1 is unknown to the descriptor and rejected.
                        throw new UnknownFieldException(iDecodeElementIndex);
                    }
                    // The list from an earlier occurrence of data is passed as the previous value.
                    list2 = (List) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 1, kSerializerArr[1], list2);
                    i3 |= 2;
                }
            }
            i2 = i3;
            list = list2;
            str = stringElement;
        }
        compositeDecoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // The mask is passed with the values, so the constructor receives which elements were
        // present.
        return new FaceImageDebugData(i2, str, list, null);
    }
}
