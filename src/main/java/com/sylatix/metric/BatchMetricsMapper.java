/*
 * RxJava mapping function that converts a list of BatchWithMetrics into a list of containers,
 * keeping the input order. Each element goes through MetricManagerImpl.buildMetricContainer, and a
 * null list is rejected with a NullPointerException.
 */
package com.sylatix.metric;

import java.security.NoSuchAlgorithmException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class BatchMetricsMapper implements Function {
    public final MetricManagerImpl repository;

    public BatchMetricsMapper(MetricManagerImpl repository) {
        super();
        this.repository = repository;
    }

    @Override
    public final Object apply(Object object) throws NoSuchAlgorithmException {
        List<BatchWithMetrics> batchesWithMetrics = (List<BatchWithMetrics>) object;
        if (batchesWithMetrics == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(
                    NullChecks.nullMessage("batchesWithMetrics")),
                    NullChecks.class.getName()
            );
        } else {
            MetricManagerImpl repository = this.repository;
            // Because the input is a Collection, collectionSizeOrDefault returns its size, so five
            // batches give an initial capacity of five; the fallback of 10 applies only to
            // iterables that are not collections.
            AbstractCollection<Object> destination =
                    new ArrayList<>(CollectionsKt.collectionSizeOrDefault(batchesWithMetrics, 10));
            for (BatchWithMetrics batchWithMetrics : batchesWithMetrics) {
                // If any single element throws, the whole mapping stops and no partial list is
                // returned.
                destination.add(repository.buildMetricContainer(batchWithMetrics));
            }
            return destination;
        }
    }
}
