/*
 * Encodes and decodes ErrorReportDataContainerRequestModel with kotlinx.serialization as a
 * structure of four elements: errors, version, name and package_name, at indexes 0 to 3. The
 * static descriptor fixes these names and indexes, childSerializers must list serializers in the
 * same order, and deserialize reads by the same indexes. Writing is delegated to the model's
 * write$Self method between beginStructure and endStructure. Reading is done here, and the values
 * are handed to the model's mask-taking constructor.
 */
package com.sylatix.report_sdk;

import com.sylatix.report_sdk.data.models.ErrorReportDataContainerRequestModel;

import java.util.List;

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

import o.zzfr;

public final class ErrorReportDataContainerRequestModelSerializer implements GeneratedSerializer {
    public static final PluginGeneratedSerialDescriptor descriptor;
    /**
     * Its initializer comes before the static block in textual order, so $$INSTANCE is already set
     * when the descriptor is built with it.
     */
    public static final ErrorReportDataContainerRequestModelSerializer $$INSTANCE = new ErrorReportDataContainerRequestModelSerializer();

    static {
        // The serial name is the model's fully qualified class name, and the element count of 4
        // matches the four addElement calls below.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.report_sdk.data.models.ErrorReportDataContainerRequestModel", $$INSTANCE, 4);
        // Each false marks its element as not optional.
        pluginGeneratedSerialDescriptor.addElement("errors", false);
        pluginGeneratedSerialDescriptor.addElement("version", false);
        // Index 2 goes out under the key name, and deserialize stores it in the sdkName slot.
        pluginGeneratedSerialDescriptor.addElement("name", false);
        pluginGeneratedSerialDescriptor.addElement("package_name", false);
        descriptor = pluginGeneratedSerialDescriptor;

    }

    @Override
    public KSerializer[] childSerializers() {
        // The errors serializer comes from the model's own $childSerializers table, the same one
        // deserialize uses. The three string elements use StringSerializer.
        KSerializer errorsSerializer = ErrorReportDataContainerRequestModel.$childSerializers[0];
        KSerializer versionSerializer = StringSerializer.INSTANCE;
        KSerializer nameSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{errorsSerializer, versionSerializer, nameSerializer, StringSerializer.INSTANCE};
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer, kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public void serialize(Encoder encoder, Object obj) {
        ErrorReportDataContainerRequestModel errorReportDataContainerRequestModel = (ErrorReportDataContainerRequestModel) obj;
        if (encoder == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("encoder")), zzfr.class.getName());
        }
        if (errorReportDataContainerRequestModel == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("value")), zzfr.class.getName());
        }
        SerialDescriptor descriptor2 = getDescriptor();
        // beginStructure and endStructure must bracket the element writes, and both use the same
        // descriptor as write$Self.
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        ErrorReportDataContainerRequestModel.write$Self$report_sdk_prodRelease(errorReportDataContainerRequestModel, beginStructure, descriptor2);
        beginStructure.endStructure(descriptor2);
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("decoder")), zzfr.class.getName());
        }
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        KSerializer[] childSerializers = ErrorReportDataContainerRequestModel.$childSerializers;
        String version = null;
        String sdkName = null;
        String packageName = null;
        List list = null;
        int seenMask;
        // When the format promises elements in declaration order, all four are read directly by
        // index, with no lookup loop.
        if (beginStructure.decodeSequentially()) {
            list = (List) beginStructure.decodeSerializableElement(descriptor2, 0, childSerializers[0], null);
            version = beginStructure.decodeStringElement(descriptor2, 1);
            sdkName = beginStructure.decodeStringElement(descriptor2, 2);
            packageName = beginStructure.decodeStringElement(descriptor2, 3);
            // all four elements present
            seenMask = 15;
        } else {
            boolean decoding = true;
            seenMask = 0;
            // Otherwise the decoder reports which index comes next until it returns -1, the end
            // marker, so elements may arrive in any order or be absent.
            while (decoding) {
                int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                if (decodeElementIndex == -1) {
                    decoding = false;
                } else if (decodeElementIndex == 0) {
                    // The earlier list is passed as the previous value, which lets the decoder
                    // merge a repeated errors element into it.
                    list = (List) beginStructure.decodeSerializableElement(descriptor2, 0, childSerializers[0], list);
                    // Each element sets its own bit: errors 1, version 2, name 4, package_name 8.
                    // A payload carrying only errors and name leaves seenMask at 5.
                    seenMask |= 1;
                } else if (decodeElementIndex == 1) {
                    version = beginStructure.decodeStringElement(descriptor2, 1);
                    seenMask |= 2;
                } else if (decodeElementIndex == 2) {
                    sdkName = beginStructure.decodeStringElement(descriptor2, 2);
                    seenMask |= 4;
                } else if (decodeElementIndex == 3) {
                    packageName = beginStructure.decodeStringElement(descriptor2, 3);
                    seenMask |= 8;
                } else {
                    // An index outside 0 to 3 is rejected with UnknownFieldException instead of
                    // being skipped.
                    throw new UnknownFieldException(decodeElementIndex);
                }
            }
        }
        beginStructure.endStructure(descriptor2);
        // Elements that never arrived stay null here, and the mask tells the constructor which
        // ones were actually read.
        return new ErrorReportDataContainerRequestModel(seenMask, list, version, sdkName, packageName, null);
    }
}
