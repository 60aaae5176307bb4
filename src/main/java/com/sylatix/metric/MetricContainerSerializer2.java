/*
 * kotlinx.serialization serializer for MetricContainer with four elements, device_name,
 * metrics_metadata, content_md5 and metrics, at indices 0 to 3. The static descriptor fixes those
 * indices, and childSerializers, deserialize and the write$Self call in serialize all depend on
 * that same order. deserialize collects the element values plus a bit mask of which ones were read
 * and hands both to the MetricContainer constructor. serialize checks its arguments, then lets
 * MetricContainer write its own fields between beginStructure and endStructure.
 */
package com.sylatix.metric;

import com.sylatix.metric.data.model.MetricContainer;
import com.sylatix.metric.data.model.MetricsMetadata;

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

public final class MetricContainerSerializer2 implements GeneratedSerializer {
    /**
     * Static fields initialize in textual order, so this instance already exists when the static
     * block passes it to the descriptor.
     */
    public static final MetricContainerSerializer2 instance = new MetricContainerSerializer2();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.sylatix.metric.data.model.MetricContainer", instance, 4);
        // Each element is added as non-optional (false), and the order of these calls sets the
        // element indices used everywhere else.
        pluginGeneratedSerialDescriptor.addElement("device_name", false);
        pluginGeneratedSerialDescriptor.addElement("metrics_metadata", false);
        pluginGeneratedSerialDescriptor.addElement("content_md5", false);
        pluginGeneratedSerialDescriptor.addElement("metrics", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        KSerializer[] childSerializers = MetricContainer.$childSerializers;
        // Entries line up with element indices: strings for 0 and 2, MetricsMetadataSerializer for
        // 1, and the list serializer MetricContainer keeps at position 3 for metrics.
        return new KSerializer[]{StringSerializer.INSTANCE, MetricsMetadataSerializer.INSTANCE, StringSerializer.INSTANCE, childSerializers[3]};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        int fieldMask;
        List list;
        MetricsMetadata metricsMetadata;
        String deviceName;
        String contentMd5;
        if (decoder != null) {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
            KSerializer[] childSerializers = MetricContainer.$childSerializers;
            String decodedDeviceName = null;
            // When the format decodes sequentially, all four elements arrive in index order, so
            // each one is read directly and the mask is 15, binary 1111, meaning all four are
            // present.
            if (beginStructure.decodeSequentially()) {
                decodedDeviceName = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                metricsMetadata = (MetricsMetadata) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 1, MetricsMetadataSerializer.INSTANCE, null);
                contentMd5 = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
                list = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 3, childSerializers[3], null);
                fieldMask = 15;
            } else {
                String decodedContentMd5 = null;
                list = null;
                metricsMetadata = null;
                int mask = 0;
                boolean reading = true;
                // Otherwise elements arrive in any order until decodeElementIndex returns -1.
                // Index 0 sets bit 1, index 1 sets bit 2, index 2 sets bit 4 and index 3 sets bit
                // 8, so input holding only device_name and metrics ends with mask 1|8 = 9.
                while (reading) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
                    if (decodeElementIndex != -1) {
                        if (decodeElementIndex != 0) {
                            if (decodeElementIndex == 1) {
                                // The value already decoded for this index is passed as the
                                // previous value when the same key appears again.
                                metricsMetadata = (MetricsMetadata) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 1, MetricsMetadataSerializer.INSTANCE, metricsMetadata);
                                mask |= 2;
                            } else if (decodeElementIndex == 2) {
                                decodedContentMd5 = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
                                mask |= 4;
                            } else if (decodeElementIndex == 3) {
                                list = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 3, childSerializers[3], list);
                                mask |= 8;
                            } else {
                                // Any index outside 0 to 3 aborts decoding with
                                // UnknownFieldException.
                                throw new UnknownFieldException(decodeElementIndex);
                            }
                        } else {
                            decodedDeviceName = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                            mask |= 1;
                        }
                    } else {
                        reading = false;
                    }
                }
                contentMd5 = decodedContentMd5;
                deviceName = decodedDeviceName;
                fieldMask = mask;
                // The structure is closed before the container is built from the mask and the
                // fields read; any element never seen is still null.
                beginStructure.endStructure(pluginGeneratedSerialDescriptor);
                return new MetricContainer(fieldMask, deviceName, metricsMetadata, contentMd5, list, null);
            }
            deviceName = decodedDeviceName;
            beginStructure.endStructure(pluginGeneratedSerialDescriptor);
            return new MetricContainer(fieldMask, deviceName, metricsMetadata, contentMd5, list, null);
        }
        // A null decoder throws a NullPointerException built through zzfr, and nothing is decoded.
        throw zzfr.values(new NullPointerException(zzfr.HWType("decoder")), zzfr.class.getName());
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object value) {
        MetricContainer metricContainer = (MetricContainer) value;
        // Both encoder and value must be non-null; each null case throws its own
        // NullPointerException, built from the parameter name through zzfr.HWType.
        if (encoder == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("encoder")), zzfr.class.getName());
        } else if (metricContainer != null) {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
            // MetricContainer writes its own fields into the composite encoder, so its element
            // order must match the descriptor above.
            MetricContainer.write$Self$metric_prodRelease(metricContainer, beginStructure, pluginGeneratedSerialDescriptor);
            beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        } else {
            throw zzfr.values(new NullPointerException(zzfr.HWType("value")), zzfr.class.getName());
        }
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] typeParametersSerializers() {
        // Delegates to the GeneratedSerializer default implementation.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
