package com.sylatix.metric;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.zzau;

public final class BatchRepositoryProvider implements WakeLockTracker {
    public final zzau provider;

    public BatchRepositoryProvider(AndroidUtilsLight androidUtilsLight) {
        this.provider = androidUtilsLight;
    }

    /**
     * Each call wraps the dao from the held provider in a new MetricDaoHolder. The provider must
     * yield a MetricEntityDao.
     */
    @Override
    public final Object get() {
        MetricDao2 metricDao = (MetricDao2) this.provider.get();
        return new MetricDaoHolder(metricDao);
    }
}
