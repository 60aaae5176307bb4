/*
 * kotlinx.serialization serializer for UploadAPIFileData, which has two required string elements,
 * filename at index 0 and data at index 1. A static block builds the single INSTANCE and its
 * descriptor. serialize hands field writing to the model's generated write$Self method between
 * beginStructure and endStructure. deserialize reads the elements either in fixed order or by
 * index, tracks which arrived in a bit mask and passes that mask with the values to the model's
 * constructor.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.UploadAPIFileData;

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

public final class UploadAPIFileDataSerializer implements GeneratedSerializer {

    /**
     * Set in the static block together with descriptor, which is built with a reference to this
     * instance.
     */
    public static final UploadAPIFileDataSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        // Array order matches element indexes, and both elements use the string serializer.
        StringSerializer stringSerializer = (StringSerializer) StringSerializer.INSTANCE;
        return new KSerializer[]{stringSerializer, stringSerializer};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        UploadAPIFileData fileData = (UploadAPIFileData) value;
        if (encoder == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("encoder")), NullChecks.class.getName());
        } else if (fileData != null) {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
            // The generated writer emits each property into the composite encoder, and
            // endStructure must follow so the format can close the object.
            UploadAPIFileData.write$Self$debug_sdk_prodRelease(fileData, beginStructure, pluginGeneratedSerialDescriptor);
            beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        } else {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("value")), NullChecks.class.getName());
        }
    }

    @Override
    public final UploadAPIFileData deserialize(Decoder decoder) {
        String filename;
        int seenFields;
        if (decoder == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("decoder")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        String data = null;
        // Sequential mode reads elements 0 and 1 in order without index lookups; mask 3 (binary
        // 11) marks both as present.
        if (beginStructure.decodeSequentially()) {
            filename = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
            data = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
            seenFields = 3;
        } else {
            seenFields = 0;
            filename = null;
            boolean reading = true;
            while (reading) {
                int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                // -1 is CompositeDecoder.DECODE_DONE, meaning no elements remain.
                if (decodeElementIndex == -1) {
                    reading = false;
                } else if (decodeElementIndex == 0) {
                    filename = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                    // Bit 0 records filename and bit 1 records data; e.g. input holding only data
                    // leaves the mask at 2 and filename null.
                    seenFields |= 1;
                } else if (decodeElementIndex == 1) {
                    data = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
                    seenFields |= 2;
                } else {
                    // Any index other than 0 or 1 is rejected with UnknownFieldException.
                    throw new UnknownFieldException(decodeElementIndex);
                }
            }
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        return new UploadAPIFileData(seenFields, filename, data, null);
    }

    static {
        UploadAPIFileDataSerializer uploadAPIFileDataSerializer = new UploadAPIFileDataSerializer();
        INSTANCE = uploadAPIFileDataSerializer;
        // The element count 2 must match the two addElement calls below; false marks each element
        // as not optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.UploadAPIFileData", uploadAPIFileDataSerializer, 2);
        pluginGeneratedSerialDescriptor.addElement("filename", false);
        pluginGeneratedSerialDescriptor.addElement("data", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // The class has no type parameters, so the library's default implementation supplies the
        // result.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
