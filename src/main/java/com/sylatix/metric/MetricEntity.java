/*
 * Value object that pairs a Metric with an optional batch id and its own long id; equals and
 * hashCode cover all three fields.
 */
package com.sylatix.metric;

import com.sylatix.metric.data.model.Metric;

import o.zzfr;

public final class MetricEntity {
    public final Long batchId;
    public final long id;
    public final Metric metric;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MetricEntity)) {
            return false;
        }
        MetricEntity metricEntity = (MetricEntity) obj;
        if (this.metric == null ? metricEntity.metric != null : !this.metric.equals(metricEntity.metric)) {
            return false;
        }
        // batchId is a boxed Long, so it is compared with equals and may be null on both sides.
        if (this.batchId == null ? metricEntity.batchId != null : !this.batchId.equals(metricEntity.batchId)) {
            return false;
        }
        return this.id == metricEntity.id;
    }

    public final int hashCode() {
        int i = 0;
        // metric is hashed without a null guard, while a null batchId adds 0.
        int hashCode = this.metric.hashCode() * 31;
        Long l = this.batchId;
        if (l != null) {
            i = l.hashCode();
        }
        return ((hashCode + i) * 31) + Long.hashCode(this.id);
    }

    public final String toString() {
        return "MetricEntity(metric=" + this.metric + ", batchId=" + this.batchId + ", id=" + this.id + ")";
    }

    public MetricEntity(Metric metric, Long batchId, long id) {
        // A null metric has its parameter name passed to zzfr.RemoteActionCompatParcelizer;
        // batchId may be null.
        if (metric == null) {
            zzfr.RemoteActionCompatParcelizer("metric");
        }
        this.metric = metric;
        this.batchId = batchId;
        this.id = id;
    }
}
