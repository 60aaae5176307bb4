/*
 * Converts ApiExceptionData to and from kotlinx.serialization encoders as a three-element
 * structure named error_code, error_msg and internal_code. The static block builds the single
 * INSTANCE and the shared descriptor. serialize and deserialize both pass that descriptor to the
 * encoder or decoder, so element indices 0 to 2 stay tied to those names. serialize hands the
 * field writing to ApiExceptionData.write$Self$debug_sdk_prodRelease. deserialize reads the
 * elements in either fixed or decoder-chosen order and passes a bitmask of the elements it saw to
 * the ApiExceptionData constructor.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.remote.ApiExceptionData;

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
import kotlinx.serialization.internal.StringSerializer;

import o.zzfr;

public final class ApiExceptionDataSerializer implements GeneratedSerializer {
    public static final ApiExceptionDataSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        // The array order matches the descriptor indices: strings for error_code and error_msg,
        // then a nullable Int, so internal_code may hold null.
        KSerializer nullable = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{stringSerializer, stringSerializer, nullable};
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object obj) {
        ApiExceptionData value = (ApiExceptionData) obj;
        // The null checks run before beginStructure, so a bad call writes nothing; each exception
        // names the parameter and is passed through zzfr.values.
        if (encoder == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("encoder")), zzfr.class.getName());
        }
        if (value == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("value")), zzfr.class.getName());
        }
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        // Every field is written through the CompositeEncoder returned here, and endStructure
        // closes that same encoder only after write$Self returns.
        CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(descriptor2);
        ApiExceptionData.write$Self$debug_sdk_prodRelease(value, compositeEncoderBeginStructure, descriptor2);
        compositeEncoderBeginStructure.endStructure(descriptor2);
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("decoder")), zzfr.class.getName());
        }
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(descriptor2);
        // Elements the loop never reaches stay null, and the bitmask i lets the constructor tell
        // which elements were really read.
        String str = null;
        String str2;
        Integer obj;
        int i;
        // In sequential mode the decoder supplies every element in index order, so each one is
        // read once without asking for indices.
        if (compositeDecoderBeginStructure.decodeSequentially()) {
            str2 = compositeDecoderBeginStructure.decodeStringElement(descriptor2, 0);
            str = compositeDecoderBeginStructure.decodeStringElement(descriptor2, 1);
            obj = compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 2, IntSerializer.INSTANCE, null);
            // bitmask of read elements: all three present
            i = 7;
        } else {
            str2 = null;
            obj = null;
            i = 0;
            boolean z = true;
            while (z) {
                // decodeElementIndex gives the next element's index, or -1 when none remain. For
                // example, input holding only error_msg yields 1 (i becomes 2) and then -1, so i
                // ends as 2 while str2 and obj stay null.
                int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(descriptor2);
                if (iDecodeElementIndex == -1) {
                    z = false;
                } else if (iDecodeElementIndex == 0) {
                    str2 = compositeDecoderBeginStructure.decodeStringElement(descriptor2, 0);
                    i |= 1;
                } else if (iDecodeElementIndex == 1) {
                    str = compositeDecoderBeginStructure.decodeStringElement(descriptor2, 1);
                    i |= 2;
                } else {
                    if (iDecodeElementIndex != 2) {
                        // Only the indices 0, 1 and 2 are declared, so any other index is rejected
                        // rather than skipped.
                        throw new UnknownFieldException(iDecodeElementIndex);
                    }
                    // The earlier obj is passed as the old value, so a repeated internal_code
                    // entry is decoded against what was read before.
                    obj = compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 2, IntSerializer.INSTANCE, obj);
                    i |= 4;
                }
            }
        }
        compositeDecoderBeginStructure.endStructure(descriptor2);
        // The final argument is null; the mask i tells the constructor which of the three elements
        // arrived.
        return new ApiExceptionData(i, str2, str, obj, null);
    }

    static {
        ApiExceptionDataSerializer apiExceptionDataSerializer = new ApiExceptionDataSerializer();
        INSTANCE = apiExceptionDataSerializer;
        // The serial name is the model's fully qualified class name and the element count is 3;
        // each false flag marks that element as not optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.remote.ApiExceptionData", apiExceptionDataSerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("error_code", false);
        pluginGeneratedSerialDescriptor.addElement("error_msg", false);
        pluginGeneratedSerialDescriptor.addElement("internal_code", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
