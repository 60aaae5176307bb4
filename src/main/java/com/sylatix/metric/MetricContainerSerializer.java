/*
 * RxJava function that passes each MetricContainer to MetricManagerImpl.serializeMetricContainer
 * and returns its result. A null container takes the throw path and never reaches the manager.
 */
package com.sylatix.metric;

import com.sylatix.metric.data.model.MetricContainer;

import io.reactivex.rxjava3.functions.Function;
import o.zzfr;

public final class MetricContainerSerializer implements Function {
    public final MetricManagerImpl metricRepository;

    public MetricContainerSerializer(MetricManagerImpl metricManagerImpl) {
        this.metricRepository = metricManagerImpl;
    }

    @Override
    public final Object apply(Object obj) {
        MetricContainer metricContainer = (MetricContainer) obj;
        if (metricContainer != null) {
            return this.metricRepository.serializeMetricContainer(metricContainer);
        }
        throw zzfr.values(new NullPointerException(zzfr.HWType("metricContainer")), zzfr.class.getName());
    }
}
