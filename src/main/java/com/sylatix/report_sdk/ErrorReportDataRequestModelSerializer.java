/*
 * kotlinx.serialization serializer that maps ErrorReportDataRequestModel to a six-field structure
 * keyed uuid, name, message, stack_trace, is_fatal and timestamp. One shared descriptor lists
 * these fields by index, and childSerializers gives each index its type. serialize hands the field
 * writing to the model's write$Self method. deserialize reads the fields back by the same indexes,
 * records which ones arrived in a bit mask, and then builds the model.
 */
package com.sylatix.report_sdk;

import com.sylatix.report_sdk.data.models.ErrorReportDataRequestModel;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.NullChecks;

public final class ErrorReportDataRequestModelSerializer implements GeneratedSerializer
{
    /**
     * Shared stateless instance; the descriptor below is built with a reference to it.
     */
    public static final ErrorReportDataRequestModelSerializer INSTANCE = new ErrorReportDataRequestModelSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;
    
    static {
        // Element indexes 0 to 5 follow the order of the addElement calls and must match
        // childSerializers and the decode switch; each element is registered with the optional
        // flag set to false.
        final PluginGeneratedSerialDescriptor element = new PluginGeneratedSerialDescriptor("com.sylatix.report_sdk.data.models.ErrorReportDataRequestModel", INSTANCE, 6);
        element.addElement("uuid", false);
        element.addElement("name", false);
        element.addElement("message", false);
        element.addElement("stack_trace", false);
        element.addElement("is_fatal", false);
        element.addElement("timestamp", false);
        descriptor = element;
    }
    
    @Override
    public KSerializer[] childSerializers() {
        final StringSerializer instance = StringSerializer.INSTANCE;
        final KSerializer serializer = (KSerializer)instance;
        // Indexes 1 and 2 (name and message) use nullable string serializers and may encode as
        // null. uuid and stack_trace use the plain string serializer, is_fatal the Boolean one and
        // timestamp the Long one.
        return new KSerializer[] { serializer, BuiltinSerializersKt.getNullable((KSerializer)instance), BuiltinSerializersKt.getNullable((KSerializer)instance), serializer, (KSerializer)BooleanSerializer.INSTANCE, (KSerializer)LongSerializer.INSTANCE };
    }
    
    @Override
    public SerialDescriptor getDescriptor() {
        return (SerialDescriptor)descriptor;
    }
    
    public void serialize(final Encoder encoder, final Object o) {
        final ErrorReportDataRequestModel errorReportDataRequestModel = (ErrorReportDataRequestModel) o;
        // A null encoder or value is rejected through NullChecks.throwNpe with a
        // NullPointerException that names the parameter.
        if (encoder == null) {
            throw NullChecks.throwNpe(new NullPointerException(NullChecks.nullMessage("encoder")), NullChecks.class.getName());
        }
        if (errorReportDataRequestModel == null) {
            throw NullChecks.throwNpe(new NullPointerException(NullChecks.nullMessage("value")), NullChecks.class.getName());
        }
        final SerialDescriptor descriptor = ErrorReportDataRequestModelSerializer.descriptor;
        // beginStructure and endStructure must bracket the element writes, and the model writes
        // its own fields against this same descriptor.
        final CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
        ErrorReportDataRequestModel.write$Self$report_sdk_prodRelease(errorReportDataRequestModel, beginStructure, descriptor);
        beginStructure.endStructure(descriptor);
    }
    
    @Override
    public KSerializer[] typeParametersSerializers() {
        // Uses the library default, which returns an empty array.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers((GeneratedSerializer)this);
    }
    
    public Object deserialize(final Decoder decoder) {
        if (decoder == null) {
            throw NullChecks.throwNpe(new NullPointerException(NullChecks.nullMessage("decoder")), NullChecks.class.getName());
        }
        final SerialDescriptor descriptor = ErrorReportDataRequestModelSerializer.descriptor;
        final CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
        boolean b = true;
        String uuid;
        String name;
        String message;
        String stackTrace;
        boolean isFatal;
        long timestamp;
        // bit mask of the elements that were read
        int seenMask;
        // In sequential mode all six fields are read in index order with no index lookups, so
        // every bit is set: 63 is 0b111111, one bit per field.
        if (beginStructure.decodeSequentially()) {
            uuid = beginStructure.decodeStringElement(descriptor, 0);
            final StringSerializer instance = StringSerializer.INSTANCE;
            name = beginStructure.decodeNullableSerializableElement(descriptor, 1, instance, null);
            message = beginStructure.decodeNullableSerializableElement(descriptor, 2, instance, null);
            stackTrace = beginStructure.decodeStringElement(descriptor, 3);
            isFatal = beginStructure.decodeBooleanElement(descriptor, 4);
            timestamp = beginStructure.decodeLongElement(descriptor, 5);
            seenMask = 63;
        }
        else {
            uuid = null;
            stackTrace = null;
            seenMask = 0;
            timestamp = 0L;
            message = null;
            name = null;
            isFatal = false;
            while (b) {
                // An index of -1 means no elements remain and ends the loop. Each known index
                // reads its field and sets bit 1 << index, so input holding only uuid and
                // timestamp leaves seenMask at 0x1 | 0x20 = 33.
                final int decodeElementIndex = beginStructure.decodeElementIndex(descriptor);
                switch (decodeElementIndex) {
                    case -1: {
                        b = false;
                        break;
                    }
                    case 0: {
                        uuid = beginStructure.decodeStringElement(descriptor, 0);
                        seenMask |= 0x1;
                        break;
                    }
                    case 1: {
                        // The value read so far is passed to the decoder as the previous value for
                        // this element.
                        name = beginStructure.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, name);
                        seenMask |= 0x2;
                        break;
                    }
                    case 2: {
                        message = beginStructure.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, message);
                        seenMask |= 0x4;
                        break;
                    }
                    case 3: {
                        stackTrace = beginStructure.decodeStringElement(descriptor, 3);
                        seenMask |= 0x8;
                        break;
                    }
                    case 4: {
                        isFatal = beginStructure.decodeBooleanElement(descriptor, 4);
                        seenMask |= 0x10;
                        break;
                    }
                    case 5: {
                        timestamp = beginStructure.decodeLongElement(descriptor, 5);
                        seenMask |= 0x20;
                        break;
                    }
                    // Any index outside 0 to 5 stops decoding with UnknownFieldException.
                    default: {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                }
            }
        }
        beginStructure.endStructure(descriptor);
        // The constructor receives the seen mask together with the six values, and the trailing
        // null fills its last parameter.
        return new ErrorReportDataRequestModel(seenMask, uuid, name, message, stackTrace, isFatal, timestamp, null);
    }
}
