/*
 * Converts FaceImageSize values to and from kotlinx.serialization formats as a structure of two
 * integers named width and height. One descriptor is built once in the static block and shared by
 * every call. Serializing opens a structure on that descriptor and hands the field writes to
 * FaceImageSize itself. Deserializing reads the fields either in fixed order or by index, and
 * records which ones appeared in a bit mask. That mask goes to the FaceImageSize constructor along
 * with the two values.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceImageSize;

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

import lib.Preconditions;

public final class FaceImageSizeSerializer implements GeneratedSerializer {
    /**
     * Declared before the static block on purpose: static initializers run in textual order, so
     * instance is already set when the descriptor constructor receives it.
     */
    public static final FaceImageSizeSerializer instance = new FaceImageSizeSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.face.FaceImageSize", instance, 2);
        // The false flag marks each element as required; indices follow the order of addElement
        // calls, so width is 0 and height is 1.
        serialDescriptor.addElement("width", false);
        serialDescriptor.addElement("height", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // This order must match the descriptor's element indices: slot 0 for width, slot 1 for
        // height.
        KSerializer typeParametersSerializers[] = new KSerializer[2];
        typeParametersSerializers[0] = IntSerializer.INSTANCE;
        typeParametersSerializers[1] = IntSerializer.INSTANCE;
        return typeParametersSerializers;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(final Encoder encoder, final Object value) {
        FaceImageSize imageSize = (FaceImageSize) value;
        if (encoder == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("encoder")),
                    Preconditions.class.getName());
        }
        if (imageSize == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("value")),
                    Preconditions.class.getName());
        }
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        FaceImageSize.write$Self$debug_sdk_prodRelease(imageSize, compositeEncoder, serialDescriptor);
        // endStructure must follow the field writes so the encoder can close the structure, for
        // example with a closing brace in JSON.
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final Object deserialize(final Decoder decoder) {
        int indexOfStructure;
        int width = 0;
        int height;
        // Bit mask of the elements that were read
        int seenFields;
        if (decoder == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("decoder")),
                    Preconditions.class.getName());
        }
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        // In sequential mode the decoder guarantees that every element arrives in descriptor
        // order, so both are read directly and the mask is set to 3, meaning bits 0 and 1 are both
        // set.
        if (compositeDecoder.decodeSequentially()) {
            width = compositeDecoder.decodeIntElement(serialDescriptor, 0);
            height = compositeDecoder.decodeIntElement(serialDescriptor, 1);
            seenFields = 3;
        } else {
            boolean decoding = true;
            height = 0;
            seenFields = 0;
            while (decoding) {
                // Otherwise elements can arrive in any order; -1 marks the end of the structure,
                // and any index other than 0 or 1 is rejected.
                indexOfStructure = compositeDecoder.decodeElementIndex(serialDescriptor);
                switch (indexOfStructure) {
                    case -1:
                        decoding = false;
                        break;
                    case 0:
                        width = compositeDecoder.decodeIntElement(serialDescriptor, 0);
                        seenFields |= 1;
                        break;
                    case 1:
                        height = compositeDecoder.decodeIntElement(serialDescriptor, 1);
                        // Example: input that holds only height leaves the mask at 2 and width at
                        // 0, and that is exactly what the constructor receives.
                        seenFields |= 2;
                        break;
                    default:
                        throw new UnknownFieldException(indexOfStructure);
                }
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        return new FaceImageSize(seenFields, width, height, null);
    }
}
