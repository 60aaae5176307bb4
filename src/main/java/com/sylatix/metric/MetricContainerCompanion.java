/*
 * Supplies the shared MetricContainerSerializer2.instance as the KSerializer for MetricContainer.
 */
package com.sylatix.metric;

import com.sylatix.metric.data.model.MetricContainer;

import kotlinx.serialization.KSerializer;

public final class MetricContainerCompanion {
    public final KSerializer<MetricContainer> serializer() {
        return MetricContainerSerializer2.instance;
    }
}
