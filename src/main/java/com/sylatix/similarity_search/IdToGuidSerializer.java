/*
 * Reads and writes IdToGuid values through kotlinx.serialization, using a shared singleton and one
 * descriptor with two non-optional elements, id (int) and guid (string). The element indices 0 and
 * 1 tie together childSerializers, the decode loop and the bits of the seen-element mask. Decoding
 * gathers both values and the mask and hands them to the IdToGuid constructor; encoding hands the
 * field writes to IdToGuid itself.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.IdToGuid;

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

public final class IdToGuidSerializer implements GeneratedSerializer {
    public static final IdToGuidSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        IdToGuidSerializer serializer = new IdToGuidSerializer();
        INSTANCE = serializer;
        // The serial name is the fully qualified class name and the descriptor is sized for two
        // elements; the order of the addElement calls fixes id at index 0 and guid at index 1.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.similarity_search.data.model.IdToGuid", serializer, 2);
        serialDescriptor.addElement("id", false);
        serialDescriptor.addElement("guid", false);
        descriptor = serialDescriptor;
    }

    @Override
    public KSerializer[] childSerializers() {
        // Array order must match the element indices: IntSerializer for id, StringSerializer for
        // guid.
        return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("decoder")), NullChecks.class.getName());
        }
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        int id;
        String guid;
        // Each bit of seenMask marks an element that was decoded.
        int seenMask;
        // When the format promises elements in declaration order, both are read straight off by
        // index and the mask is set to 3, binary 11, marking both as present.
        if (compositeDecoder.decodeSequentially()) {
            id = compositeDecoder.decodeIntElement(descriptor, 0);
            guid = compositeDecoder.decodeStringElement(descriptor, 1);
            seenMask = 3;
        } else {
            guid = null;
            id = 0;
            seenMask = 0;
            boolean readNext = true;
            while (readNext) {
                int index;
                // -1 is CompositeDecoder.DECODE_DONE, the end of the structure; otherwise elements
                // can arrive in any order.
                index = compositeDecoder.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        readNext = false;
                        break;
                    case 0:
                        id = compositeDecoder.decodeIntElement(descriptor, 0);
                        seenMask |= 1;
                        break;
                    case 1:
                        guid = compositeDecoder.decodeStringElement(descriptor, 1);
                        seenMask |= 2;
                        break;
                    default:
                        // Any index other than 0 or 1 aborts decoding.
                        throw new UnknownFieldException(index);
                }
            }
        }
        compositeDecoder.endStructure(descriptor);
        // If the input held only id, the mask is 1 and guid is still null when passed on.
        return new IdToGuid(seenMask, id, guid, null);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        PluginGeneratedSerialDescriptor serialDescriptor;
        serialDescriptor = descriptor;
        return serialDescriptor;
    }

    public void serialize(Encoder encoder, Object value) {
        CompositeEncoder compositeEncoder;
        if (encoder == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("encoder")), NullChecks.class.getName());
        } else if (value == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("value")), NullChecks.class.getName());
        } else {
            PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
            compositeEncoder = encoder.beginStructure(serialDescriptor);
            // The field writes happen between beginStructure and endStructure and rely on value
            // being an IdToGuid for the cast.
            IdToGuid.write$Self$similarity_search_prodRelease((IdToGuid) value, compositeEncoder, serialDescriptor);
            compositeEncoder.endStructure(serialDescriptor);
        }
    }

    @Override
    public KSerializer<?>[] typeParametersSerializers() {
        KSerializer[] serializers;
        serializers = GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        return serializers;
    }
}
