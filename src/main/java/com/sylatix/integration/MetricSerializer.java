package com.sylatix.integration;

import com.sylatix.metric.data.model.MetricContainer;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

/**
 * Maps the metric containers read for getMetrics to their serialized form, through the metric
 * SDK's serializer.
 */
public final class MetricSerializer implements Function<List<MetricContainer>, List<String>> {
    public final MetricManagerImpl manager;

    public MetricSerializer(MetricManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final List<String> apply(List<MetricContainer> containers) {
        return manager.metricSDK.getMetricManager().serializeMetricContainers(containers).blockingGet();
    }
}
