/*
 * Dagger factory; each get call takes the MetricStorage from the wrapped provider and builds a new
 * BatchMetadataManager, which runs the first-run batch id setup when needed.
 */
package com.sylatix.metric;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BatchMetadataManagerProvider implements Factory {
    public final Provider provider;

    public BatchMetadataManagerProvider(Provider androidUtilsLight) {
        this.provider = androidUtilsLight;
    }

    @Override
    public final Object get() {
        MetricStorage metricStorage = (MetricStorage) this.provider.get();
        return new BatchMetadataManager(metricStorage);
    }
}
