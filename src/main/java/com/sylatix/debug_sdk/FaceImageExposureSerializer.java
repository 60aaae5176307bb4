/*
 * kotlinx.serialization serializer for FaceImageExposure with two float elements: exposure_low at
 * index 0 and exposure_high at index 1. serialize delegates the field writes to FaceImageExposure
 * inside a structure. deserialize reads the two floats and builds the object with a bit mask of
 * the elements seen. The static descriptor and the single INSTANCE are created when the class
 * loads and are used in both directions.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceImageExposure;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import o.NullChecks;

public final class FaceImageExposureSerializer implements GeneratedSerializer {
    public static final FaceImageExposureSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final KSerializer<?>[] childSerializers() {
        FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
        // There are two float serializers, one per descriptor element, in index order.
        return new KSerializer[]{floatSerializer, floatSerializer};
    }

    @Override
    public final KSerializer<?>[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    static {
        FaceImageExposureSerializer serializer = new FaceImageExposureSerializer();
        INSTANCE = serializer;
        descriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.face.FaceImageExposure", serializer, 2);
        descriptor.addElement("exposure_low", false);
        descriptor.addElement("exposure_high", false);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        FaceImageExposure faceImageExposure = (FaceImageExposure) obj;
        if (encoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.createParamNullMessage("encoder")), NullChecks.class.getName());
        }
        if (faceImageExposure == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.createParamNullMessage("value")), NullChecks.class.getName());
        }
        SerialDescriptor descriptor2 = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        FaceImageExposure.write$Self$debug_sdk_prodRelease(faceImageExposure, beginStructure, descriptor2);
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        float f;
        float f2;
        int i;
        if (decoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.createParamNullMessage("decoder")), NullChecks.class.getName());
        }
        SerialDescriptor descriptor2 = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        // In sequential mode both elements arrive in order, so the mask is 3 (bits 0 and 1 set).
        if (beginStructure.decodeSequentially()) {
            float decodeFloatElement = beginStructure.decodeFloatElement(descriptor2, 0);
            f = beginStructure.decodeFloatElement(descriptor2, 1);
            // f2 holds element 0 (exposure_low) and f holds element 1 (exposure_high), the order
            // in which the constructor takes them.
            f2 = decodeFloatElement;
            i = 3;
        } else {
            // A default of 0.0f remains for any element the input does not contain.
            float f3 = 0.0f;
            f = 0.0f;
            // Bit mask of the elements that were read
            int i2 = 0;
            boolean z = true;
            // Reads until decodeElementIndex returns -1. For example, input holding only
            // exposure_high gives mask 2, and exposure_low stays 0.0f.
            while (z) {
                int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex == 0) {
                        f3 = beginStructure.decodeFloatElement(descriptor2, 0);
                        i2 |= 1;
                    } else if (decodeElementIndex == 1) {
                        f = beginStructure.decodeFloatElement(descriptor2, 1);
                        i2 |= 2;
                    } else {
                        // Any index other than 0 or 1 is unknown to the descriptor and aborts
                        // decoding.
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                } else {
                    z = false;
                }
            }
            f2 = f3;
            i = i2;
        }
        beginStructure.endStructure(descriptor2);
        // Passes the mask with the low and high values; the trailing null fills the constructor's
        // last parameter.
        return new FaceImageExposure(i, f2, f, null);
    }
}
