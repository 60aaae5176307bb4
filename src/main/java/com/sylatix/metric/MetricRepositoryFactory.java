/*
 * javax.inject Provider that builds a new MetricManagerImpl on every get() call from five injected
 * providers. Each provider's value is cast to the constructor parameter in the same position, so
 * what a provider must supply depends on its argument slot, not on its field name.
 */
package com.sylatix.metric;

import javax.inject.Provider;

public final class MetricRepositoryFactory implements Provider {
    public final Provider metricDaoProvider;
    public final Provider batchMetricDaoProvider;
    public final Provider batchDaoProvider;
    public final Provider metricsMetadataDaoProvider;
    public final Provider metricsDaoProvider;

    public MetricRepositoryFactory(
            Provider metricDaoProvider,
            Provider batchMetricDaoProvider,
            Provider batchDaoProvider,
            Provider metricsMetadataDaoProvider,
            Provider metricsDaoProvider
    ) {
        super();
        this.metricDaoProvider = metricDaoProvider;
        this.batchMetricDaoProvider = batchMetricDaoProvider;
        this.batchDaoProvider = batchDaoProvider;
        this.metricsMetadataDaoProvider = metricsMetadataDaoProvider;
        this.metricsDaoProvider = metricsDaoProvider;
    }

    @Override
    public final Object get() {
        // The casts follow position: batchMetricDaoProvider must yield a BatchDaoHolder,
        // batchDaoProvider a BatchMetadataManager, metricsMetadataDaoProvider a FernetHolder and
        // metricsDaoProvider a DeviceInfo. A value of any other type throws ClassCastException
        // here.
        return new MetricManagerImpl(
                (MetricDaoHolder) this.metricDaoProvider.get(),
                (BatchDaoHolder) this.batchMetricDaoProvider.get(),
                (BatchMetadataManager) this.batchDaoProvider.get(),
                (FernetHolder) this.metricsMetadataDaoProvider.get(),
                (DeviceInfo) this.metricsDaoProvider.get()
        );
    }
}
