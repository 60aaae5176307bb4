/*
 * Returns the generated kotlinx.serialization serializer for Metric, the same one MetricDao uses
 * to decode stored metric JSON.
 */
package com.sylatix.metric;

import com.sylatix.metric.data.model.Metric;

import kotlinx.serialization.KSerializer;

public final class MetricSerializerProvider {
    public final KSerializer<Metric> serializer() {
        return (KSerializer) Metric.Companion.serializer();
    }
}
