/*
 * Converts FaceEncodingDebugData to and from a three-element kotlinx.serialization structure: a
 * required "model_name" string, an optional nullable "normalized_template" double array and an
 * optional "data" list. The static descriptor fixes these at indices 0, 1 and 2, and
 * childSerializers, serialize and deserialize all follow that order. Encoding is delegated to the
 * model's write$Self method. Decoding reads each element here, records which indices appeared in a
 * bitmask and hands the mask to the model's constructor.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceEncodingDebugData;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleArraySerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.NullChecks;

public final class FaceEncodingDebugDataSerializer2 implements GeneratedSerializer<FaceEncodingDebugData> {
    /**
     * Declared before the static block so the descriptor can be created with this instance as its
     * serializer.
     */
    public static final FaceEncodingDebugDataSerializer2 INSTANCE = new FaceEncodingDebugDataSerializer2();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Element order in this block defines the indices the decoder switches on below.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.face.FaceEncodingDebugData", INSTANCE, 3);
        pluginGeneratedSerialDescriptor.addElement("model_name", false);
        // true marks the element as optional, so input may omit it; only model_name is required.
        pluginGeneratedSerialDescriptor.addElement("normalized_template", true);
        pluginGeneratedSerialDescriptor.addElement("data", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public KSerializer<?>[] childSerializers() {
        KSerializer<?>[] kSerializerArr = FaceEncodingDebugData.$childSerializers;
        // Index 1 wraps the double array serializer so a null template can be written. Index 2 is
        // taken from the model's $childSerializers array, the same entry the decoder uses.
        return new KSerializer[]{StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(DoubleArraySerializer.INSTANCE), kSerializerArr[2]};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer<?>[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public void serialize(Encoder encoder, FaceEncodingDebugData faceEncodingDebugData) {
        if (encoder == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("encoder")), NullChecks.class.getName());
        }
        if (faceEncodingDebugData == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("value")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        // The begin call, the model's writes and the end call must run in this order on the same
        // descriptor.
        CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        FaceEncodingDebugData.write$Self$debug_sdk_prodRelease(faceEncodingDebugData, beginStructure, pluginGeneratedSerialDescriptor);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override
    public FaceEncodingDebugData deserialize(Decoder decoder) {
        if (decoder == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("decoder")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Same array as in childSerializers, so element 2 is decoded with the serializer used to
        // encode it.
        KSerializer[] kSerializerArr = FaceEncodingDebugData.$childSerializers;
        double[] normalizedTemplate = null;
        List data;
        String modelName;
        // Bitmask of the element indices that were present in the input
        int seenFields;
        // In sequential mode all three elements arrive in order, so each is read once and the mask
        // is 7 (binary 111, bits 0, 1 and 2 set).
        if (beginStructure.decodeSequentially()) {
            modelName = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
            // The last argument is the previous value; sequential mode has none, so it is null.
            normalizedTemplate = beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, DoubleArraySerializer.INSTANCE, null);
            data = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 2, kSerializerArr[2], null);
            seenFields = 7;
        } else {
            seenFields = 0;
            data = null;
            modelName = null;
            boolean decoding = true;
            // Elements may come in any order and optional ones may be missing. For example, input
            // with only model_name and data gives mask 1 | 4 = 5 and leaves normalizedTemplate
            // null.
            while (decoding) {
                int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                if (decodeElementIndex == -1) {
                    decoding = false;
                } else if (decodeElementIndex == 0) {
                    modelName = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                    seenFields |= 1;
                } else if (decodeElementIndex == 1) {
                    // The current value is passed as the previous value, so a repeated element is
                    // decoded with the earlier result available to the decoder.
                    normalizedTemplate = beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, DoubleArraySerializer.INSTANCE, normalizedTemplate);
                    seenFields |= 2;
                } else if (decodeElementIndex == 2) {
                    data = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 2, kSerializerArr[2], data);
                    seenFields |= 4;
                } else {
                    // Any index outside 0 to 2 is not an element of this descriptor.
                    throw new UnknownFieldException(decodeElementIndex);
                }
            }
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // The mask lets the constructor tell a missing optional element from one that was present.
        return new FaceEncodingDebugData(seenFields, modelName, normalizedTemplate, data, null);
    }
}
