/*
 * Converts DebugPoint values to and from kotlinx.serialization as a structure of two optional,
 * nullable integer elements, x and y. One shared instance owns a descriptor built once in the
 * static block, and every call passes that descriptor to beginStructure and endStructure. Writing
 * hands the fields to DebugPoint's own write$Self$debug_sdk_prodRelease routine. Reading collects
 * the fields either in fixed order or by index, records which ones were present in a bit mask, and
 * passes the mask with the values to DebugPoint's constructor.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.DebugPoint;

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

import o.Preconditions;

public final class DebugPointSerializer implements GeneratedSerializer {
    public static final DebugPointSerializer INSTANCE = new DebugPointSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        DebugPointSerializer debugPointSerializer = INSTANCE;
        // The last argument, 2, is the element count, and the indices 0 and 1 used below must
        // follow the order of the addElement calls.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.face.DebugPoint", debugPointSerializer, 2);
        // The true flag marks each element as optional, so input may leave out x, y or both.
        pluginGeneratedSerialDescriptor.addElement("x", true);
        pluginGeneratedSerialDescriptor.addElement("y", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object obj) {
        DebugPoint debugPoint = (DebugPoint) obj;
        // A null encoder or a null value fails with a NullPointerException naming that parameter
        // before any structure is opened.
        if (encoder == null) {
            throw Preconditions.withClassName(new NullPointerException(Preconditions.paramMessage("encoder")), Preconditions.class.getName());
        } else if (debugPoint != null) {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            // The structure is opened and closed with the same descriptor, and DebugPoint writes
            // its own elements in between.
            CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
            DebugPoint.write$Self$debug_sdk_prodRelease(debugPoint, beginStructure, pluginGeneratedSerialDescriptor);
            beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        } else {
            throw Preconditions.withClassName(new NullPointerException(Preconditions.paramMessage("value")), Preconditions.class.getName());
        }
    }

    /**
     * Element serializers are listed in index order, and both wrap IntSerializer as nullable
     * because x and y are read as Integer values that may be null.
     */
    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        return new KSerializer[]{BuiltinSerializersKt.getNullable(intSerializer), BuiltinSerializersKt.getNullable(intSerializer)};
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        Integer y;
        int seenElements;
        Integer x;
        if (decoder != null) {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
            // The decoder picks sequential mode when it supplies every element in declared order,
            // so both elements are read directly and the mask is set to 3 (bits 0 and 1), marking
            // x and y as present.
            if (beginStructure.decodeSequentially()) {
                IntSerializer intSerializer = IntSerializer.INSTANCE;
                Integer decodedX = (Integer) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, intSerializer, null);
                y = (Integer) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, intSerializer, null);
                x = decodedX;
                seenElements = 3;
            } else {
                Integer readX = null;
                Integer readY = null;
                // bit n is set once element n has been read
                int readMask = 0;
                boolean reading = true;
                while (reading) {
                    // decodeElementIndex returns -1 once the input has no more elements, and that
                    // ends the loop.
                    int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                    if (decodeElementIndex == -1) {
                        reading = false;
                    } else if (decodeElementIndex == 0) {
                        // The previous readX is passed back in, so if x appears twice the last
                        // value read is kept and the mask bit stays set.
                        readX = (Integer) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, IntSerializer.INSTANCE, readX);
                        readMask |= 1;
                    } else if (decodeElementIndex == 1) {
                        readY = (Integer) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, IntSerializer.INSTANCE, readY);
                        readMask |= 2;
                    } else {
                        // Any index other than 0 or 1 fails the whole decode with
                        // UnknownFieldException.
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                }
                y = readY;
                // For example, input holding only y leaves readX null and readMask at 2.
                seenElements = readMask;
                x = readX;
            }
            beginStructure.endStructure(pluginGeneratedSerialDescriptor);
            return new DebugPoint(seenElements, x, y, null);
        }
        // Only a null decoder reaches this line, and it fails with a NullPointerException naming
        // "decoder".
        throw Preconditions.withClassName(new NullPointerException(Preconditions.paramMessage("decoder")), Preconditions.class.getName());
    }
}
