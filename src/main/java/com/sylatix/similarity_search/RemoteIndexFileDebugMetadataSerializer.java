/*
 * kotlinx.serialization serializer that reads and writes a FileGroup as a three-element structure:
 * file_name (string), part_number (int) and group_id (string). Deserialization handles both
 * sequential decoding and index-driven decoding, and it records the fields it saw in a bit mask
 * passed to the FileGroup constructor. Serialization writes the three fields in the same element
 * order. One instance and one descriptor are created in the static initializer.
 */
package com.sylatix.similarity_search;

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
import kotlinx.serialization.internal.StringSerializer;

import o.NullChecks;

public final class RemoteIndexFileDebugMetadataSerializer implements GeneratedSerializer {
    public static final RemoteIndexFileDebugMetadataSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        RemoteIndexFileDebugMetadataSerializer metadataSerializer = new RemoteIndexFileDebugMetadataSerializer();
        INSTANCE = metadataSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.similarity_search.data.model.benchmark.RemoteIndexFileDebugMetadata", metadataSerializer, 3);
        // Passing false marks each element as not optional.
        pluginGeneratedSerialDescriptor.addElement("file_name", false);
        pluginGeneratedSerialDescriptor.addElement("part_number", false);
        pluginGeneratedSerialDescriptor.addElement("group_id", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public KSerializer[] childSerializers() {
        // One serializer per element, in the descriptor's index order.
        return new KSerializer[]{StringSerializer.INSTANCE, IntSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("decoder")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        String fileName;
        int partNumber;
        String groupId;
        int seenFields;
        // In sequential mode all elements arrive in index order, so the three are read directly
        // and the mask is set to 7, which is bits 1, 2 and 4 together.
        if (compositeDecoderBeginStructure.decodeSequentially()) {
            fileName = compositeDecoderBeginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
            partNumber = compositeDecoderBeginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 1);
            groupId = compositeDecoderBeginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
            seenFields = 7;
        } else {
            fileName = null;
            groupId = null;
            partNumber = 0;
            seenFields = 0;
            boolean z = true;
            while (z) {
                // Otherwise elements may arrive in any order. decodeElementIndex returns -1 once
                // the structure is finished, and each decoded index sets its own bit; for example,
                // seeing only file_name and group_id leaves the mask at 1 | 4 = 5.
                int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                if (iDecodeElementIndex != -1) {
                    if (iDecodeElementIndex == 0) {
                        fileName = compositeDecoderBeginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                        seenFields |= 1;
                    } else if (iDecodeElementIndex == 1) {
                        partNumber = compositeDecoderBeginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 1);
                        seenFields |= 2;
                    } else {
                        if (iDecodeElementIndex != 2) {
                            // An index outside 0 to 2 stops decoding with UnknownFieldException.
                            throw new UnknownFieldException(iDecodeElementIndex);
                        }
                        groupId = compositeDecoderBeginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
                        seenFields |= 4;
                    }
                } else {
                    z = false;
                }
            }
        }
        compositeDecoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // Fields that were never seen stay null or 0, and the mask passed alongside records which
        // values were actually decoded.
        return new FileGroup(seenFields, fileName, partNumber, groupId);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        FileGroup metadata = (FileGroup) value;
        if (encoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("encoder")), NullChecks.class.getName());
        }
        if (metadata == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("value")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // part_number is written from FileGroup.fileIndex. All three elements are always written,
        // which matches their required status in the descriptor.
        compositeEncoderBeginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 0, metadata.fileName);
        compositeEncoderBeginStructure.encodeIntElement(pluginGeneratedSerialDescriptor, 1, metadata.fileIndex);
        compositeEncoderBeginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 2, metadata.groupId);
        compositeEncoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }
}
