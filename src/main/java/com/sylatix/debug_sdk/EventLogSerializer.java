/*
 * kotlinx.serialization serializer for EventLog with five elements: message, timestamp,
 * attempt_time_ms, operation_duration_ms and component_type. serialize checks its arguments and
 * lets EventLog write its own fields inside a structure. deserialize reads the elements either in
 * fixed order or by index, and records in a bit mask which ones arrived. The static descriptor,
 * shared by both directions, fixes the element names and indices, and childSerializers must list
 * serializers in that same index order. A single INSTANCE is created when the class loads.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.EventLog;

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
import kotlinx.serialization.internal.StringSerializer;

import o.NullChecks;

public final class EventLogSerializer implements GeneratedSerializer {
    public static final EventLogSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final KSerializer<?>[] childSerializers() {
        LongSerializer longSerializer = LongSerializer.INSTANCE;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{stringSerializer, longSerializer, BuiltinSerializersKt.getNullable(longSerializer), BuiltinSerializersKt.getNullable(longSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
    }

    @Override
    public final KSerializer<?>[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    static {
        EventLogSerializer serializer = new EventLogSerializer();
        INSTANCE = serializer;
        // The element count 5 must match the addElement calls below; each passes false, marking
        // the element as not optional.
        descriptor = new PluginGeneratedSerialDescriptor("com.sylatix.debug_sdk.data.model.EventLog", serializer, 5);
        descriptor.addElement("message", false);
        descriptor.addElement("timestamp", false);
        descriptor.addElement("attempt_time_ms", false);
        descriptor.addElement("operation_duration_ms", false);
        descriptor.addElement("component_type", false);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        EventLog eventLog = (EventLog) obj;
        if (encoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.createParamNullMessage("encoder")), NullChecks.class.getName());
        }
        if (eventLog == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.createParamNullMessage("value")), NullChecks.class.getName());
        }
        SerialDescriptor descriptor2 = descriptor;
        // Opening and closing the structure around the field writes lets the format emit the
        // object's boundaries, while EventLog's static write method fills in the elements between.
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        EventLog.write$Self$debug_sdk_prodRelease(eventLog, beginStructure, descriptor2);
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.createParamNullMessage("decoder")), NullChecks.class.getName());
        }
        SerialDescriptor descriptor2 = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        String message;
        long timestamp;
        Long attemptTimeMs;
        Long operationDurationMs;
        String componentType;
        // Bit mask of the elements that were read
        int i;
        // In sequential mode the format supplies every element in index order, so all five are
        // read directly and the mask is 31 (binary 11111, one bit per element).
        if (beginStructure.decodeSequentially()) {
            message = beginStructure.decodeStringElement(descriptor2, 0);
            timestamp = beginStructure.decodeLongElement(descriptor2, 1);
            LongSerializer longSerializer = LongSerializer.INSTANCE;
            // Elements 2 to 4 may be null, so they go through nullable decoding with no previous
            // value.
            attemptTimeMs = (Long) beginStructure.decodeNullableSerializableElement(descriptor2, 2, longSerializer, null);
            operationDurationMs = (Long) beginStructure.decodeNullableSerializableElement(descriptor2, 3, longSerializer, null);
            componentType = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 4, StringSerializer.INSTANCE, null);
            i = 31;
        } else {
            i = 0;
            boolean z = true;
            message = null;
            timestamp = 0L;
            attemptTimeMs = null;
            operationDurationMs = null;
            componentType = null;
            // Loops until decodeElementIndex returns -1, meaning no more elements. Elements may
            // arrive in any order and each sets its own bit. For example, input holding only
            // message and timestamp leaves the mask at 1|2 = 3 and the other fields at their
            // defaults.
            while (z) {
                int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex == 0) {
                        message = beginStructure.decodeStringElement(descriptor2, 0);
                        i |= 1;
                    } else if (decodeElementIndex == 1) {
                        timestamp = beginStructure.decodeLongElement(descriptor2, 1);
                        i |= 2;
                    } else if (decodeElementIndex == 2) {
                        // The current value is passed as the previous value, so a repeated element
                        // is decoded with it available.
                        attemptTimeMs = (Long) beginStructure.decodeNullableSerializableElement(descriptor2, 2, LongSerializer.INSTANCE, attemptTimeMs);
                        i |= 4;
                    } else if (decodeElementIndex == 3) {
                        operationDurationMs = (Long) beginStructure.decodeNullableSerializableElement(descriptor2, 3, LongSerializer.INSTANCE, operationDurationMs);
                        i |= 8;
                    } else if (decodeElementIndex == 4) {
                        componentType = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 4, StringSerializer.INSTANCE, componentType);
                        i |= 16;
                    } else {
                        // An index outside 0..4 is not in the descriptor and aborts decoding.
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                } else {
                    z = false;
                }
            }
        }
        beginStructure.endStructure(descriptor2);
        // The mask goes to EventLog's constructor along with the fields, so it learns which
        // elements were read; the trailing null fills the constructor's last parameter.
        return new EventLog(i, message, timestamp, attemptTimeMs, operationDurationMs, componentType, null);
    }
}
