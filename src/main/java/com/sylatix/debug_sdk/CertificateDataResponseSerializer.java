/*
 * Converts CertificateDataResponse to and from kotlinx.serialization form as a structure with one
 * required string element named cert. serialize checks both arguments, then lets the data class
 * write its elements between beginStructure and endStructure on the shared static descriptor.
 * deserialize reads cert either in sequential mode or by element index, then passes a mask of seen
 * elements together with the value to the data constructor.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.remote.CertificateDataResponse;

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

public final class CertificateDataResponseSerializer implements GeneratedSerializer {
    public static final CertificateDataResponseSerializer INSTANCE = new CertificateDataResponseSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Static initializers run in textual order, so INSTANCE is already assigned when it is
        // handed to the descriptor here; the final 1 is the element count.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.remote.CertificateDataResponse", INSTANCE, 1);
        // The false flag marks cert as not optional.
        pluginGeneratedSerialDescriptor.addElement("cert", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        // Array position 0 matches descriptor element 0.
        return new KSerializer[]{StringSerializer.INSTANCE};
    }

    @Override // kotlinx.serialization.KSerializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object obj) {
        CertificateDataResponse certificateDataResponse = (CertificateDataResponse) obj;
        // Both null checks run before beginStructure, so a rejected call never opens a structure
        // on the encoder.
        if (encoder == null) {
            throw NullChecks.stripStackTrace(new NullPointerException(NullChecks.nullArgumentMessage("encoder")), NullChecks.class.getName());
        }
        if (certificateDataResponse == null) {
            throw NullChecks.stripStackTrace(new NullPointerException(NullChecks.nullArgumentMessage("value")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor descriptor2 = CertificateDataResponseSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor2);
        CertificateDataResponse.write$Self$debug_sdk_prodRelease(certificateDataResponse, output, descriptor2);
        output.endStructure(descriptor2);
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw NullChecks.stripStackTrace(new NullPointerException(NullChecks.nullArgumentMessage("decoder")), NullChecks.class.getName());
        }
        PluginGeneratedSerialDescriptor descriptor2 = CertificateDataResponseSerializer.descriptor;
        CompositeDecoder decoderForData = decoder.beginStructure(descriptor2);
        // Starts at 1 because sequential mode always decodes element 0; the indexed branch resets
        // it to 0 and sets it only when cert actually arrives, so input lacking cert gives mask 0
        // and a null cert.
        int seenMask = 1;
        String cert;
        if (decoderForData.decodeSequentially()) {
            cert = decoderForData.decodeStringElement(descriptor2, 0);
        } else {
            cert = null;
            boolean decoding = true;
            seenMask = 0;
            while (decoding) {
                int decodeElementIndex = decoderForData.decodeElementIndex(descriptor2);
                // -1 is the decoder's end-of-structure signal, which ends the loop.
                if (decodeElementIndex == -1) {
                    decoding = false;
                } else if (decodeElementIndex == 0) {
                    cert = decoderForData.decodeStringElement(descriptor2, 0);
                    seenMask = 1;
                } else {
                    // Any index other than 0 cannot come from this one-element descriptor and
                    // aborts decoding.
                    throw new UnknownFieldException(decodeElementIndex);
                }
            }
        }
        // endStructure must follow the last element read, as the decoder API requires.
        decoderForData.endStructure(descriptor2);
        return new CertificateDataResponse(seenMask, cert, null);
    }
}
