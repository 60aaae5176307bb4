/*
 * Dagger factory; each get call wraps the MetricDao2 from the wrapped provider in a new
 * MetricDaoHolder.
 */
package com.sylatix.metric;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BatchRepositoryProvider implements Factory {
    public final Provider provider;

    public BatchRepositoryProvider(Provider androidUtilsLight) {
        this.provider = androidUtilsLight;
    }

    @Override
    public final Object get() {
        MetricDao2 metricDao = (MetricDao2) this.provider.get();
        return new MetricDaoHolder(metricDao);
    }
}
