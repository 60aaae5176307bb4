/*
 * RxJava mapping function that turns a single BatchWithMetrics into the container that
 * MetricManagerImpl.buildMetricContainer builds, rejecting null input with a NullPointerException.
 */
package com.sylatix.metric;

import java.security.NoSuchAlgorithmException;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class BatchMetricContainerMapper implements Function {
    public final MetricManagerImpl repository;

    public BatchMetricContainerMapper(MetricManagerImpl repository) {
        super();
        this.repository = repository;
    }

    @Override
    public final Object apply(Object object) throws NoSuchAlgorithmException {
        // The cast is unchecked, so any input that is not a BatchWithMetrics fails here with a
        // ClassCastException.
        BatchWithMetrics batchWithMetrics = (BatchWithMetrics)object;
        if (batchWithMetrics == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(
                            NullChecks.nullMessage("batchWithMetrics")),
                    NullChecks.class.getName()
            );
        } else {
            return this.repository.buildMetricContainer(batchWithMetrics);
        }
    }
}
