/*
 * Converts FaceEncodingDetailsDebugData to and from kotlinx.serialization encoders as a
 * three-element structure: image_name, encoding and duration. The static block creates the single
 * INSTANCE and the shared descriptor. serialize and deserialize pass that descriptor so indices 0
 * to 2 match those names. serialize hands the field writing to
 * FaceEncodingDetailsDebugData.write$Self$debug_sdk_prodRelease. deserialize reads in fixed or
 * decoder-chosen order and gives the constructor a bitmask of the elements it found.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceEncodingDetailsDebugData;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatArraySerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.zzfr;

public final class FaceEncodingDetailsSerializer implements GeneratedSerializer {
    public static final FaceEncodingDetailsSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        // The array order matches the descriptor indices: a string for image_name, a float array
        // for encoding and a long for duration, none of them nullable.
        return new KSerializer[]{StringSerializer.INSTANCE, FloatArraySerializer.INSTANCE, LongSerializer.INSTANCE};
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object obj) {
        FaceEncodingDetailsDebugData value = (FaceEncodingDetailsDebugData) obj;
        // Both null checks come before beginStructure, so nothing is written on a bad call; each
        // exception carries the parameter name.
        if (encoder == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("encoder")), zzfr.class.getName());
        }
        if (value == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("value")), zzfr.class.getName());
        }
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        // The fields are written through this CompositeEncoder, which is closed only after
        // write$Self returns.
        CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(descriptor2);
        FaceEncodingDetailsDebugData.write$Self$debug_sdk_prodRelease(value, compositeEncoderBeginStructure, descriptor2);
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
        // Elements that are not read keep these defaults: null for the string and the array, and 0
        // for duration. The mask records which elements were really present.
        float[] fArr = null;
        String str;
        long j;
        int i;
        // Sequential mode means the decoder supplies all three elements in index order, so no
        // index loop is needed.
        if (compositeDecoderBeginStructure.decodeSequentially()) {
            str = compositeDecoderBeginStructure.decodeStringElement(descriptor2, 0);
            fArr = compositeDecoderBeginStructure.decodeSerializableElement(descriptor2, 1, FloatArraySerializer.INSTANCE, null);
            j = compositeDecoderBeginStructure.decodeLongElement(descriptor2, 2);
            // bitmask of read elements: all three present
            i = 7;
        } else {
            j = 0L;
            str = null;
            i = 0;
            boolean z = true;
            while (z) {
                int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(descriptor2);
                // -1 ends the structure. For example, input with image_name and then duration
                // gives indices 0 and 2, so i is 1|4 = 5, fArr stays null and j holds the decoded
                // value.
                if (iDecodeElementIndex == -1) {
                    z = false;
                } else if (iDecodeElementIndex == 0) {
                    str = compositeDecoderBeginStructure.decodeStringElement(descriptor2, 0);
                    i |= 1;
                } else if (iDecodeElementIndex == 1) {
                    // The earlier array is passed as the old value, so a repeated encoding entry
                    // is decoded against what was read before.
                    fArr = compositeDecoderBeginStructure.decodeSerializableElement(descriptor2, 1, FloatArraySerializer.INSTANCE, fArr);
                    i |= 2;
                } else {
                    if (iDecodeElementIndex != 2) {
                        // Only indices 0 to 2 are declared, so any other index throws rather than
                        // being ignored.
                        throw new UnknownFieldException(iDecodeElementIndex);
                    }
                    j = compositeDecoderBeginStructure.decodeLongElement(descriptor2, 2);
                    i |= 4;
                }
            }
        }
        compositeDecoderBeginStructure.endStructure(descriptor2);
        // The mask i lets the constructor tell a real 0 duration from a missing one; the last
        // argument is null.
        return new FaceEncodingDetailsDebugData(i, str, fArr, j, null);
    }

    static {
        FaceEncodingDetailsSerializer faceEncodingDetailsSerializer = new FaceEncodingDetailsSerializer();
        INSTANCE = faceEncodingDetailsSerializer;
        // The serial name is the model's fully qualified class name with three elements, and each
        // false flag marks an element as required.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.face.FaceEncodingDetailsDebugData", faceEncodingDetailsSerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("image_name", false);
        pluginGeneratedSerialDescriptor.addElement("encoding", false);
        pluginGeneratedSerialDescriptor.addElement("duration", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
