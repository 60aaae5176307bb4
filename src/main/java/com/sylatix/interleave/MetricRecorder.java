/*
 * Records how long a processing step took once it emits a result. The time elapsed since a start
 * timestamp, tagged with modality and vendor, is saved as one IT2Metric through the manager's
 * metric manager.
 */
package com.sylatix.interleave;

import com.sylatix.metric.data.model.Metric;
import com.sylatix.metric.data.model.ModalityType;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import o.DeviceProperties;
import o.zzfr;

public final class MetricRecorder implements DeviceProperties {
    public final long start;
    public final TransformationManagerImpl manager;
    public final Modality modality;
    public final Vendor vendor;

    public MetricRecorder(long j, TransformationManagerImpl transformationManagerImpl, Modality modality, Vendor vendor) {
        this.start = j;
        this.manager = transformationManagerImpl;
        this.modality = modality;
        this.vendor = vendor;
    }

    @Override
    public final void accept(Object obj) {
        if ((double[]) obj == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("it")), zzfr.class.getName());
        }
        // For example, a start of 1000 and an end of 1250 record a duration of 250 ms.
        long end = System.currentTimeMillis();
        long j = this.start;
        // The timestamp is read again here, so it can be slightly later than end; each metric gets
        // a count of 1 and a fresh random UUID.
        this.manager.metricManager.saveMetric(new Metric.IT2Metric(end - j, new ModalityType(this.modality.getSubtype(), this.modality.getName(), this.vendor.getName()), 1, System.currentTimeMillis(), java.util.UUID.randomUUID().toString()));
    }
}
