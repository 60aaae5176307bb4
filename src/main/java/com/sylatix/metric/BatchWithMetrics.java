/*
 * Pairs one stored batch row with the metric rows that belong to it and gives it value-style
 * equals, hashCode and toString. getSortedMetrics unwraps each MetricEntity to its Metric and
 * orders the metrics by creation timestamp. toBatchIds copies the batch's previous, current and
 * next ids and its number into a BatchMetadata.
 */
package com.sylatix.metric;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import o.zzfr;

public final class BatchWithMetrics {
    public final BatchEntity batchEntity;
    public final List<MetricEntity> metricEntities;

    public BatchWithMetrics(BatchEntity batchEntity, ArrayList metricEntities) {
        if (batchEntity == null) {
            zzfr.RemoteActionCompatParcelizer("batchEntity");
        }
        if (metricEntities == null) {
            zzfr.RemoteActionCompatParcelizer("metricEntities");
        }
        this.batchEntity = batchEntity;
        this.metricEntities = metricEntities;
    }

    public final List getSortedMetrics() {
        List<MetricEntity> list = this.metricEntities;
        // The new list is sized to the entity count, because collectionSizeOrDefault only falls
        // back to 10 for inputs that are not collections; the stored list itself is never
        // reordered.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (MetricEntity metricEntity : list) {
            arrayList.add(metricEntity.metric);
        }
        // sortedWith returns a new list. MetricTimestampComparator puts metrics with a null
        // timestamp first, so timestamps 30, null, 10 come out as null, 10, 30.
        return CollectionsKt.sortedWith((Iterable) arrayList, new MetricTimestampComparator());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BatchWithMetrics)) {
            return false;
        }
        BatchWithMetrics batchWithMetrics = (BatchWithMetrics) obj;
        BatchEntity otherBatchEntity = batchWithMetrics.batchEntity;
        BatchEntity ownBatchEntity = this.batchEntity;
        // The batch entities are compared first and then the metric lists, each with its own
        // equals; a null field matches only null.
        if (ownBatchEntity != null) {
            if (!ownBatchEntity.equals(otherBatchEntity)) {
                return false;
            }
        } else if (otherBatchEntity != null) {
            return false;
        }
        List<MetricEntity> otherMetricEntities = batchWithMetrics.metricEntities;
        List<MetricEntity> ownMetricEntities = this.metricEntities;
        if (ownMetricEntities != null) {
            if (!ownMetricEntities.equals(otherMetricEntities)) {
                return false;
            }
        } else if (otherMetricEntities != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals compares, using the usual multiplier of 31.
        int hashCode = this.batchEntity.hashCode();
        return this.metricEntities.hashCode() + (hashCode * 31);
    }

    @Override
    public final String toString() {
        BatchEntity batchEntity = this.batchEntity;
        List<MetricEntity> list = this.metricEntities;
        StringBuilder sb = new StringBuilder("BatchWithMetrics(batchEntity=");
        sb.append(batchEntity);
        sb.append(", metricEntities=");
        sb.append(list);
        sb.append(")");
        return sb.toString();
    }

    public final BatchMetadata toBatchIds() {
        BatchEntity batchEntity = this.batchEntity;
        // The argument order is previous, current, next, number, the same order
        // MetricBatchAssigner uses when it builds a BatchMetadata.
        return new BatchMetadata(batchEntity.previousBatchID, batchEntity.batchID, batchEntity.nextBatchID, batchEntity.batchNumber);
    }
}
