/*
 * Converts RequestMetadata to and from kotlinx serialization formats as three elements: a long
 * time, a request result and a request param. The two object elements use serializers taken from
 * RequestMetadata.serializers at indexes 1 and 2. deserialize reads the elements sequentially when
 * the decoder allows it. Otherwise it loops over reported indexes and builds a bit mask of the
 * fields seen, which is passed to the RequestMetadata constructor. The static descriptor supplies
 * the element names and count for both directions.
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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import o.Preconditions;

public final class RequestMetadataSerializer implements GeneratedSerializer {
    public static final RequestMetadataSerializer INSTANCE;
    /**
     * Holds the element names time, request_result and request_param in index order; every index
     * used below refers to this order.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public void serialize(final Encoder encoder, final Object o) {
        final RequestMetadata requestMetadata = (RequestMetadata)o;
        if (encoder == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("encoder")), Preconditions.class.getName());
        }
        if (requestMetadata == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("value")), Preconditions.class.getName());
        }
        final SerialDescriptor serialDescriptor = RequestMetadataSerializer.descriptor;
        final CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // Elements 1 and 2 use the serializers at the same indexes in
        // RequestMetadata.serializers. Time is encoded as a primitive long, so slot 0 is not
        // read.
        final KSerializer[] array = RequestMetadata.serializers;
        // Time is written with the primitive long encoder at index 0, ahead of the two object
        // elements.
        beginStructure.encodeLongElement(this.getDescriptor(), 0, requestMetadata.time);
        beginStructure.encodeSerializableElement(this.getDescriptor(), 1, array[1], requestMetadata.result);
        beginStructure.encodeSerializableElement(this.getDescriptor(), 2, array[2], requestMetadata.param);
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public KSerializer[] childSerializers() {
        final KSerializer[] array = RequestMetadata.serializers;
        // Index order matches the descriptor: a Long serializer for time, then the shared
        // serializers for request_result and request_param.
        return new KSerializer[] { LongSerializer.INSTANCE, array[1], array[2] };
    }

    @Override
    public Object deserialize(final Decoder decoder) {
        if (decoder == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("decoder")), Preconditions.class.getName());
        }
        final SerialDescriptor serialDescriptor = RequestMetadataSerializer.descriptor;
        final CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        final KSerializer[] array = RequestMetadata.serializers;
        // n is the bit mask of the fields that were read
        int n;
        IndexRequestBase requestParam;
        RequestResult indexRequestBase;
        long n2;
        // In sequential mode all three elements are guaranteed in index order, so each is read
        // once with no previous value to merge into.
        if (beginStructure.decodeSequentially()) {
            n2 = beginStructure.decodeLongElement(this.getDescriptor(), 0);
            indexRequestBase = (RequestResult)beginStructure.decodeSerializableElement(this.getDescriptor(), 1, array[1], null);
            requestParam = (IndexRequestBase)beginStructure.decodeSerializableElement(this.getDescriptor(), 2, array[2], null);
            // 7 is binary 111: all three field bits are set because this path reads every element.
            n = 7;
        }
        else {
            int b = 1;
            // n3 starts at 0 and the objects at null, so an element absent from the input keeps
            // its default and leaves its bit clear.
            int n3 = 0;
            indexRequestBase = null;
            requestParam = null;
            n2 = 0L;
            while (b != 0) {
                final int decodeElementIndex = beginStructure.decodeElementIndex(this.getDescriptor());
                // -1 is the decoder's signal that no elements remain.
                if (decodeElementIndex == -1) {
                    b = 0;
                }
                else if (decodeElementIndex != 0) {
                    if (decodeElementIndex != 1) {
                        if (decodeElementIndex != 2) {
                            // An unexpected index aborts decoding instead of being ignored.
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                        // The value decoded so far is passed as the previous value, so a repeated
                        // index gives the decoder that value to build on.
                        requestParam = (IndexRequestBase)beginStructure.decodeSerializableElement(this.getDescriptor(), 2, array[2], requestParam);
                        // Example: input with only time and request_param gives 0x1 | 0x4 = 5,
                        // leaving bit 1 clear and indexRequestBase null.
                        n3 |= 0x4;
                    }
                    else {
                        indexRequestBase = (RequestResult)beginStructure.decodeSerializableElement(this.getDescriptor(), 1, array[1], indexRequestBase);
                        n3 |= 0x2;
                    }
                }
                else {
                    n2 = beginStructure.decodeLongElement(this.getDescriptor(), 0);
                    n3 |= 0x1;
                }
            }
            n = n3;
        }
        beginStructure.endStructure(serialDescriptor);
        // The mask is passed first, followed by time, result and param in descriptor index order.
        return new RequestMetadata(n, n2, indexRequestBase, requestParam);
    }

    public RequestMetadataSerializer() {
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return RequestMetadataSerializer.descriptor;
    }

    static {
        INSTANCE = new RequestMetadataSerializer();
        // INSTANCE is assigned just before this, so the descriptor gets a non-null serializer; 3
        // must equal the number of addElement calls.
        final PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("RequestMetadata", RequestMetadataSerializer.INSTANCE, 3);
        // false marks each element as required; these names are the keys written to the output.
        serialDescriptor.addElement("time", false);
        serialDescriptor.addElement("request_result", false);
        serialDescriptor.addElement("request_param", false);
        descriptor = serialDescriptor;
    }
}
