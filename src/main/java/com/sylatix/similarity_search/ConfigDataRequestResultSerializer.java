/*
 * Converts ConfigDataRequestResult to and from a two-element kotlinx.serialization structure: a
 * long end_time and a nullable ConfigData under config_data, which is delegated to
 * ConfigDataSerializer. The static descriptor fixes element indices (0 = end_time, 1 =
 * config_data), and childSerializers, serialize and deserialize all depend on that order.
 * Deserialization either reads both elements in fixed order when the format supports sequential
 * decoding, or loops over the indices the decoder reports. In the loop it records the elements
 * that arrived in a bit mask, which goes to the result's constructor together with the values.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.ConfigData;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import o.NullChecks;

public final class ConfigDataRequestResultSerializer implements GeneratedSerializer {
    public static final PluginGeneratedSerialDescriptor descriptor;
    /**
     * This is initialized before the static block below, which passes INSTANCE into the
     * descriptor; declaring it after that block would give the descriptor a null serializer.
     */
    public static final ConfigDataRequestResultSerializer INSTANCE = new ConfigDataRequestResultSerializer();

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("ConfigDataRequestResult", INSTANCE, 2);
        // The false argument marks the element as not optional.
        pluginGeneratedSerialDescriptor.addElement("end_time", false);
        pluginGeneratedSerialDescriptor.addElement("config_data", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        // config_data may be null, so its serializer is wrapped as nullable; the array positions
        // must match the descriptor indices.
        KSerializer nullable = BuiltinSerializersKt.getNullable(ConfigDataSerializer.INSTANCE);
        return new KSerializer[]{LongSerializer.INSTANCE, nullable};
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object obj) {
        ConfigDataRequestResult value = (ConfigDataRequestResult) obj;
        if (encoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("encoder")), NullChecks.class.getName());
        }
        if (value == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("value")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        // Every beginStructure is closed by the matching endStructure call below.
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        output.encodeLongElement(serialDesc, 0, value.endTime);
        output.encodeNullableSerializableElement(serialDesc, 1, ConfigDataSerializer.INSTANCE, value.configData);
        output.endStructure(serialDesc);
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("decoder")), NullChecks.class.getName());
        }
        SerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        // Formats that return true here deliver every element in index order, so the index loop
        // and the mask are skipped.
        if (!input.decodeSequentially()) {
            // This stays 0 if end_time never appears in the input.
            long endTime = 0;
            // bit mask of the elements that were read
            int seenMask = 0;
            boolean decoding = true;
            Object data = null;
            while (decoding) {
                int decodeElementIndex = input.decodeElementIndex(serialDesc);
                // -1 signals that no elements remain, which ends the loop.
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        if (decodeElementIndex == 1) {
                            // The previously decoded value is passed in, so a repeated config_data
                            // element is decoded with the earlier one as its old value.
                            data = input.decodeNullableSerializableElement(serialDesc, 1, ConfigDataSerializer.INSTANCE, data);
                            seenMask |= 2;
                        } else {
                            // Any index other than 0 or 1 is rejected instead of being skipped.
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                    } else {
                        endTime = input.decodeLongElement(serialDesc, 0);
                        seenMask |= 1;
                    }
                } else {
                    decoding = false;
                }
            }
            input.endStructure(serialDesc);
            // The mask has bit 0 for end_time and bit 1 for config_data; for example, input
            // holding only end_time gives 1.
            return new ConfigDataRequestResult(seenMask, endTime, (ConfigData) data);
        }
        long decodeLongElement = input.decodeLongElement(serialDesc, 0);
        ConfigData configData = (ConfigData) input.decodeNullableSerializableElement(serialDesc, 1, ConfigDataSerializer.INSTANCE, null);
        input.endStructure(serialDesc);
        // 3 sets both bits, because the sequential path always reads both elements.
        return new ConfigDataRequestResult(3, decodeLongElement, configData);
    }
}
