/*
 * Serializes and deserializes PerformanceResult, a record of one query run's timings, requests,
 * results and device data, with kotlinx.serialization as twelve elements under fixed snake_case
 * names. The static descriptor defines element indices and names, and childSerializers,
 * deserialize and serialize must all follow the same index order; elements 5 and 6 use list
 * serializers stored on PerformanceResult itself. Decoding tracks which elements arrived in a
 * bitmask handed to the PerformanceResult constructor. Encoding drops device_metadata when it
 * equals a default DeviceMetadata and the format does not ask for defaults.
 */
package com.sylatix.similarity_search;

import com.sylatix.core.data.model.DeviceMetadata;

import java.util.List;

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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import o.zzfr;

public final class PerformanceResultSerializer implements GeneratedSerializer {
    /**
     * Single shared instance; it must stay declared before the static block, because the
     * descriptor built there is given INSTANCE and would otherwise receive null.
     */
    public static final PerformanceResultSerializer INSTANCE = new PerformanceResultSerializer();
    /**
     * Set once in the static block and returned by getDescriptor; every encode and decode call
     * passes it so the format knows element names and indices.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override // kotlinx.serialization.KSerializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] typeParametersSerializers() {
        // Delegates to the library's default implementation.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        // Indices 5 and 6 reuse the serializers held in PerformanceResult.$childSerializers, so
        // decoding and encoding use the same list serializers. Element 6 is wrapped as nullable,
        // matching decodeNullableSerializableElement for it.
        KSerializer returnValue = PerformanceResult.$childSerializers[5];
        KSerializer nullableSerializable = BuiltinSerializersKt.getNullable(PerformanceResult.$childSerializers[6]);
        // Element 7, sum_of_queried_remote_index_file_size, is a nullable Int, matching
        // decodeNullableSerializableElement and encodeNullableSerializableElement at index 7.
        KSerializer nullableInt = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
        KSerializer stringSerializer = StringSerializer.INSTANCE;
        // Array position equals descriptor index 0 to 11, so inserting or reordering an element
        // here without the descriptor would pair fields with the wrong serializer.
        return new KSerializer[]{StringSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE, TotalThreadDataSerializer.INSTANCE, returnValue, nullableSerializable, nullableInt, DeviceMetadata.Companion.serializer(), stringSerializer, IntSerializer.INSTANCE, IntSerializer.INSTANCE};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        if (decoder == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("decoder")), zzfr.class.getName());
        }

        // Every element read must happen between beginStructure and endStructure on this
        // CompositeDecoder.
        CompositeDecoder output = decoder.beginStructure(descriptor);
        KSerializer[] childrenSerializers = PerformanceResult.$childSerializers;
        // Bitmask of elements seen, with bit i set for element i; absent primitives stay 0 and
        // absent references stay null, and the constructor receives the mask together with the
        // values.
        int index = 0;
        String packageName = null;
        long startTimestamp = 0;
        long endTimestamp = 0;
        long totalQueryTime = 0;
        Integer sumOfQueriedRemoteIndexFileSize = null;
        int jsonSchemeVersion = 0;
        int androidVersion = 0;
        List requestsToSdkClient = null;
        List scoreFusionQueryResult = null;
        String sdkVersion = null;
        DeviceMetadata deviceMetadata = null;
        ThreadData totalThreadData = null;
        boolean shouldContinue;
        // When the format guarantees all elements in order, every index is read directly and no
        // index loop runs.
        if (output.decodeSequentially()) {
            packageName = output.decodeStringElement(descriptor, 0);
            startTimestamp = output.decodeLongElement(descriptor, 1);
            endTimestamp = output.decodeLongElement(descriptor, 2);
            totalQueryTime = output.decodeLongElement(descriptor, 3);
            totalThreadData = (ThreadData) output.decodeSerializableElement(descriptor, 4, TotalThreadDataSerializer.INSTANCE, null);
            requestsToSdkClient = (List) output.decodeSerializableElement(descriptor, 5, childrenSerializers[5], null);
            scoreFusionQueryResult = (List) output.decodeNullableSerializableElement(descriptor, 6, childrenSerializers[6], null);
            sumOfQueriedRemoteIndexFileSize = output.decodeNullableSerializableElement(descriptor, 7, IntSerializer.INSTANCE, null);
            deviceMetadata = output.decodeSerializableElement(descriptor, 8, DeviceMetadata.Companion.serializer(), null);
            sdkVersion = output.decodeStringElement(descriptor, 9);
            androidVersion = output.decodeIntElement(descriptor, 10);
            jsonSchemeVersion = output.decodeIntElement(descriptor, 11);
            // 4095 is 2^12 - 1, marking all twelve elements as present.
            index = 4095;
        } else {
            shouldContinue = true;
            while (shouldContinue) {
                // Elements may arrive in any order and some may be missing; -1 signals the end of
                // the structure.
                int elementIndex = output.decodeElementIndex(descriptor);
                switch (elementIndex) {
                    case -1:
                        shouldContinue = false;
                        break;
                    case 0:
                        packageName = output.decodeStringElement(descriptor, 0);
                        // Element 0 sets bit 1, element 5 sets bit 32, and so on; a payload
                        // holding only elements 0, 1 and 2 ends with index 7.
                        index |= 1;
                        break;
                    case 1:
                        startTimestamp = output.decodeLongElement(descriptor, 1);
                        index |= 2;
                        break;
                    case 2:
                        endTimestamp = output.decodeLongElement(descriptor, 2);
                        index |= 4;
                        break;
                    case 3:
                        totalQueryTime = output.decodeLongElement(descriptor, 3);
                        index |= 8;
                        break;
                    case 4:
                        // The value decoded so far is passed back as the previous value, so a
                        // repeated key can be merged by the serializer instead of starting from
                        // null.
                        totalThreadData = (ThreadData) output.decodeSerializableElement(descriptor, 4, TotalThreadDataSerializer.INSTANCE, totalThreadData);
                        index |= 16;
                        break;
                    case 5:
                        requestsToSdkClient = (List) output.decodeSerializableElement(descriptor, 5, childrenSerializers[5], requestsToSdkClient);
                        index |= 32;
                        break;
                    case 6:
                        scoreFusionQueryResult = (List) output.decodeNullableSerializableElement(descriptor, 6, childrenSerializers[6], scoreFusionQueryResult);
                        index |= 64;
                        break;
                    case 7:
                        sumOfQueriedRemoteIndexFileSize = output.decodeNullableSerializableElement(descriptor, 7, IntSerializer.INSTANCE, sumOfQueriedRemoteIndexFileSize);
                        index |= 128;
                        break;
                    case 8:
                        deviceMetadata = output.decodeSerializableElement(descriptor, 8, DeviceMetadata.Companion.serializer(), deviceMetadata);
                        index |= 256;
                        break;
                    case 9:
                        sdkVersion = output.decodeStringElement(descriptor, 9);
                        index |= 512;
                        break;
                    case 10:
                        androidVersion = output.decodeIntElement(descriptor, 10);
                        index |= 1024;
                        break;
                    case 11:
                        jsonSchemeVersion = output.decodeIntElement(descriptor, 11);
                        index |= 2048;
                        break;
                    default:
                        // Any index outside 0 to 11 aborts decoding with UnknownFieldException.
                        throw new UnknownFieldException(elementIndex);
                }
            }
        }
        // Finishes the structure so the decoder can resume reading any enclosing data.
        output.endStructure(descriptor);
        return new PerformanceResult(index, packageName, startTimestamp, endTimestamp, totalQueryTime, totalThreadData, requestsToSdkClient, scoreFusionQueryResult, sumOfQueriedRemoteIndexFileSize, deviceMetadata, sdkVersion, androidVersion, jsonSchemeVersion);
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object obj) {
        PerformanceResult value = (PerformanceResult) obj;
        if (encoder == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("encoder")), zzfr.class.getName());
        }
        if (value == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("value")), zzfr.class.getName());
        }

        CompositeEncoder output = encoder.beginStructure(descriptor);
        // Property names differ from serial names: totalTime is written as total_query_time,
        // threadData as total_thread_data, requestsMetadata as requests_to_sdk_client,
        // queryResults as score_fusion_query_result and sumOfRemoteIndexFileSize as
        // sum_of_queried_remote_index_file_size.
        KSerializer[] childrenSerializers = PerformanceResult.$childSerializers;
        // Elements 0 to 7 are always written; elements 6 and 7 may be written as null.
        output.encodeStringElement(descriptor, 0, value.packageName);
        output.encodeLongElement(descriptor, 1, value.startTimestamp);
        output.encodeLongElement(descriptor, 2, value.endTimestamp);
        output.encodeLongElement(descriptor, 3, value.totalTime);
        output.encodeSerializableElement(descriptor, 4, TotalThreadDataSerializer.INSTANCE, value.threadData);
        output.encodeSerializableElement(descriptor, 5, childrenSerializers[5], value.requestsMetadata);
        output.encodeNullableSerializableElement(descriptor, 6, childrenSerializers[6], value.queryResults);
        output.encodeNullableSerializableElement(descriptor, 7, IntSerializer.INSTANCE, value.sumOfRemoteIndexFileSize);
        // True when the format is configured to encode default values, as Json is with
        // encodeDefaults.
        boolean shouldEncodeDeviceMetadata = output.shouldEncodeElementDefault(descriptor, 8);
        boolean shouldEncode;
        if (shouldEncodeDeviceMetadata) {
            shouldEncode = true;
        }
        else {
            DeviceMetadata deviceMetadata = value.deviceMetadata;
            DeviceMetadata deviceMetadataDefault = new DeviceMetadata();
            // A null deviceMetadata is written too; only a value equal to a fresh DeviceMetadata
            // is skipped. For example, with defaults not encoded and deviceMetadata equal to new
            // DeviceMetadata(), no device_metadata key is produced, and decoding that output
            // leaves bit 256 unset.
            boolean deviceMetadataDefaultUsed = deviceMetadata != null ? !deviceMetadata.equals(deviceMetadataDefault) : true;
            shouldEncode = deviceMetadataDefaultUsed;
        }
        if (shouldEncode) {
            output.encodeSerializableElement(descriptor, 8, DeviceMetadata.Companion.serializer(), value.deviceMetadata);
        }
        // sdk_version, android_version and json_scheme_version are optional in the descriptor yet
        // always written here.
        output.encodeStringElement(descriptor, 9, value.sdkVersion);
        output.encodeIntElement(descriptor, 10, value.androidVersion);
        output.encodeIntElement(descriptor, 11, value.jsonSchemeVersion);
        output.endStructure(descriptor);
    }

    static {
        // The serial name is the fully qualified model class name and 12 is the element count; the
        // element names added below are the keys in encoded output.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.similarity_search.data.model.benchmark.PerformanceResult", INSTANCE, 12);
        // The boolean marks an element optional: elements 0 to 7 are required and elements 8 to 11
        // optional.
        serialDescriptor.addElement("package_name", false);
        serialDescriptor.addElement("start_timestamp", false);
        serialDescriptor.addElement("end_timestamp", false);
        serialDescriptor.addElement("total_query_time", false);
        serialDescriptor.addElement("total_thread_data", false);
        serialDescriptor.addElement("requests_to_sdk_client", false);
        serialDescriptor.addElement("score_fusion_query_result", false);
        serialDescriptor.addElement("sum_of_queried_remote_index_file_size", false);
        serialDescriptor.addElement("device_metadata", true);
        serialDescriptor.addElement("sdk_version", true);
        serialDescriptor.addElement("android_version", true);
        serialDescriptor.addElement("json_scheme_version", true);
        descriptor = serialDescriptor;
    }
}
