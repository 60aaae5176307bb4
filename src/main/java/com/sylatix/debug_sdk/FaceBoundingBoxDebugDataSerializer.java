/*
 * Kotlinx serialization support for FaceBoundingBoxDebugData, made of four integer fields: left,
 * top, right and bottom. A single instance and its descriptor are built once in the static block.
 * serialize wraps the model's own write method in a structure. deserialize reads the fields either
 * in fixed order or by index and records which ones arrived in a bit mask that it hands to the
 * model's constructor.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceBoundingBoxDebugData;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import common.Preconditions;

public final class FaceBoundingBoxDebugDataSerializer implements GeneratedSerializer {
    public static final FaceBoundingBoxDebugDataSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        FaceBoundingBoxDebugDataSerializer FaceBoundingBoxDebugDataSerializer = new FaceBoundingBoxDebugDataSerializer();
        INSTANCE = FaceBoundingBoxDebugDataSerializer;
        // The element count 4 must match the addElement calls below; their order fixes the indexes
        // 0 to 3 used by childSerializers and deserialize.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.face.FaceBoundingBoxDebugData", FaceBoundingBoxDebugDataSerializer, 4);
        // The false flag marks each element as not optional, so none is declared to have a
        // default.
        pluginGeneratedSerialDescriptor.addElement("left", false);
        pluginGeneratedSerialDescriptor.addElement("top", false);
        pluginGeneratedSerialDescriptor.addElement("right", false);
        pluginGeneratedSerialDescriptor.addElement("bottom", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        // One IntSerializer per element, in descriptor index order.
        return new KSerializer[]{intSerializer, intSerializer, intSerializer, intSerializer};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        FaceBoundingBoxDebugData faceBoundingBoxDebugData = (FaceBoundingBoxDebugData) obj;
        if (encoder == null) {
            Preconditions.throwParameterIsNullException("encoder");
        }
        if (faceBoundingBoxDebugData == null) {
            Preconditions.throwParameterIsNullException("value");
        }
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        // beginStructure and endStructure must bracket the field writes; the model's generated
        // write method emits the elements in between.
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        FaceBoundingBoxDebugData.write$Self$debug_sdk_prodRelease(faceBoundingBoxDebugData, beginStructure, serialDescriptor);
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // The model has no type parameters, so the library default, an empty array, is used.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        if (decoder == null) {
            Preconditions.throwParameterIsNullException("decoder");
        }
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        // Fields start at 0 so the constructor always gets a value; a field missing from input
        // shows only as a clear bit in seenMask.
        int left = 0;
        boolean continueDecoding = true;
        int top = 0;
        int right = 0;
        int bottom = 0;
        // bit mask of the elements that were read
        int seenMask = 0;
        // In sequential mode the decoder supplies all four elements in index order, so they are
        // read directly and every bit is set: 1|2|4|8 = 15.
        if (beginStructure.decodeSequentially()) {
            left = beginStructure.decodeIntElement(serialDescriptor, 0);
            top = beginStructure.decodeIntElement(serialDescriptor, 1);
            right = beginStructure.decodeIntElement(serialDescriptor, 2);
            bottom = beginStructure.decodeIntElement(serialDescriptor, 3);
            seenMask = 15;
        } else {
            while (continueDecoding) {
                // Index -1 means no more elements and ends the loop; any other index sets bit 1 <<
                // index, so input holding only left and right yields 1|4 = 5.
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                if (decodeElementIndex == -1) {
                    continueDecoding = false;
                } else if (decodeElementIndex == 0) {
                    left = beginStructure.decodeIntElement(serialDescriptor, 0);
                    seenMask |= 1;
                } else if (decodeElementIndex == 1) {
                    top = beginStructure.decodeIntElement(serialDescriptor, 1);
                    seenMask |= 2;
                } else if (decodeElementIndex == 2) {
                    right = beginStructure.decodeIntElement(serialDescriptor, 2);
                    seenMask |= 4;
                } else if (decodeElementIndex == 3) {
                    bottom = beginStructure.decodeIntElement(serialDescriptor, 3);
                    seenMask |= 8;
                } else {
                    // An index past 3 has no matching element and aborts decoding.
                    throw new UnknownFieldException(decodeElementIndex);
                }
            }
        }
        // The structure is closed after the last element and before the model is created, matching
        // the beginStructure call above.
        beginStructure.endStructure(serialDescriptor);
        return new FaceBoundingBoxDebugData(seenMask, left, top, right, bottom, null);
    }
}
