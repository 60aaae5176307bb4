/*
 * Kotlinx serialization support for FaceLivenessDebugData, made of five elements: a model name, a
 * liveness flag, a threshold, an optional nullable score and an optional data list. The instance
 * and descriptor are created once in the static block and shared. serialize delegates the field
 * writes to the model. deserialize reads either sequentially or by index and passes a presence
 * mask to the model's constructor.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceLivenessDebugData;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import common.Preconditions;

public final class FaceLivenessDebugDataSerializer2 implements GeneratedSerializer {
    public static final FaceLivenessDebugDataSerializer2 instance;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        FaceLivenessDebugDataSerializer2 FaceLivenessDebugDataSerializer = new FaceLivenessDebugDataSerializer2();
        instance = FaceLivenessDebugDataSerializer;
        // The count 5 must equal the number of addElement calls; declaration order gives the
        // indexes 0 to 4 used throughout.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.face.FaceLivenessDebugData", FaceLivenessDebugDataSerializer, 5);
        pluginGeneratedSerialDescriptor.addElement("model_name", false);
        pluginGeneratedSerialDescriptor.addElement("use_liveness", false);
        pluginGeneratedSerialDescriptor.addElement("liveness_threshold", false);
        // The true flag marks liveness_score and data as optional, unlike the first three
        // elements.
        pluginGeneratedSerialDescriptor.addElement("liveness_score", true);
        pluginGeneratedSerialDescriptor.addElement("data", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        KSerializer[] $childSerializers = FaceLivenessDebugData.$childSerializers;
        DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
        // Serializers line up with indexes 0 to 4; the score serializer is wrapped as nullable so
        // a null score can be encoded and decoded, and the list serializer is taken from the
        // model's own table at index 4.
        return new KSerializer[]{StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, doubleSerializer, BuiltinSerializersKt.getNullable(doubleSerializer), $childSerializers[4]};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        FaceLivenessDebugData faceLivenessDebugData = (FaceLivenessDebugData) obj;
        if (encoder == null) {
            Preconditions.throwParameterIsNullException("encoder");
        }
        if (faceLivenessDebugData == null) {
            Preconditions.throwParameterIsNullException("value");
        }
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // Field writes happen only between beginStructure and endStructure; the model's generated
        // method decides what it emits for each element.
        FaceLivenessDebugData.write$Self$debug_sdk_prodRelease(faceLivenessDebugData, beginStructure, serialDescriptor);
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        if (decoder == null) {
            Preconditions.throwParameterIsNullException("decoder");
        }
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        KSerializer[] $childSerializers = FaceLivenessDebugData.$childSerializers;
        // These starting values are placeholders: an element absent from input keeps its
        // placeholder and leaves its bit in seenMask clear, so the mask, not the value, shows
        // whether an element was read.
        String modelName = null;
        List list = null;
        Double livenessScore = null;
        boolean continueDecoding = true;
        // bit mask of the elements that were read
        int seenMask = 0;
        boolean useLiveness = false;
        double livenessThreshold = 0.0d;
        // Sequential mode means the decoder supplies all five elements in order, so the mask
        // becomes 1|2|4|8|16 = 31; there is no earlier value for the score or the list, hence the
        // null arguments.
        if (beginStructure.decodeSequentially()) {
            String decodeStringElement = beginStructure.decodeStringElement(serialDescriptor, 0);
            boolean decodeBooleanElement = beginStructure.decodeBooleanElement(serialDescriptor, 1);
            double decodeDoubleElement = beginStructure.decodeDoubleElement(serialDescriptor, 2);
            livenessScore = (Double) beginStructure.decodeNullableSerializableElement(serialDescriptor, 3, DoubleSerializer.INSTANCE, null);
            list = (List) beginStructure.decodeSerializableElement(serialDescriptor, 4, $childSerializers[4], null);
            modelName = decodeStringElement;
            useLiveness = decodeBooleanElement;
            seenMask = 31;
            livenessThreshold = decodeDoubleElement;
        } else {
            while (continueDecoding) {
                // Index -1 ends the loop; any other index sets bit 1 << index, so input with only
                // model_name, use_liveness and liveness_threshold gives 1|2|4 = 7, leaving bits 8
                // and 16 clear.
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                if (decodeElementIndex == -1) {
                    continueDecoding = false;
                } else if (decodeElementIndex == 0) {
                    modelName = beginStructure.decodeStringElement(serialDescriptor, 0);
                    seenMask |= 1;
                } else if (decodeElementIndex == 1) {
                    useLiveness = beginStructure.decodeBooleanElement(serialDescriptor, 1);
                    seenMask |= 2;
                } else if (decodeElementIndex == 2) {
                    livenessThreshold = beginStructure.decodeDoubleElement(serialDescriptor, 2);
                    seenMask |= 4;
                } else if (decodeElementIndex == 3) {
                    // The score decoded so far is passed in as the previous value, so if the
                    // element repeats the decoder sees what was already read.
                    livenessScore = (Double) beginStructure.decodeNullableSerializableElement(serialDescriptor, 3, DoubleSerializer.INSTANCE, livenessScore);
                    seenMask |= 8;
                } else if (decodeElementIndex == 4) {
                    list = (List) beginStructure.decodeSerializableElement(serialDescriptor, 4, $childSerializers[4], list);
                    seenMask |= 16;
                } else {
                    // Any index beyond 4 matches no element and stops decoding with an exception.
                    throw new UnknownFieldException(decodeElementIndex);
                }
            }
        }
        // The structure is closed before the model is built, matching the beginStructure call
        // above.
        beginStructure.endStructure(serialDescriptor);
        return new FaceLivenessDebugData(seenMask, modelName, useLiveness, livenessThreshold, livenessScore, list, null);
    }
}
