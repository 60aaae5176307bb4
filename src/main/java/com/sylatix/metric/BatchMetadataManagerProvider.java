package com.sylatix.metric;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.zzau;

public final class BatchMetadataManagerProvider implements WakeLockTracker {
    public final zzau provider;

    public BatchMetadataManagerProvider(AndroidUtilsLight androidUtilsLight) {
        this.provider = androidUtilsLight;
    }

    /**
     * Each call makes a new BatchMetadataManager, whose constructor may write first-run batch ids
     * into the preferences.
     */
    @Override
    public final Object get() {
        MetricStorage metricStorage = (MetricStorage) this.provider.get();
        return new BatchMetadataManager(metricStorage);
    }
}
