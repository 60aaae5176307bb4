/*
 * Reports a one-to-many metric to the service on each success, using the start time, biometric
 * data, metrics map and context captured at construction. The emitted value is only checked for
 * null, and the last argument is always passed as null.
 */
package com.sylatix.similarity_search;

import com.sylatix.utils_data.BioData;
import com.sylatix.utils_data.MetricContext;

import java.util.HashMap;

import o.NullChecks;
import io.reactivex.rxjava3.functions.Consumer;

public final class LocalIndexUpdateConsumer implements Consumer {
    public final SimilaritySearchService matcher;
    public final long startTime;
    public final BioData bioData;
    public final HashMap metrics;
    public final MetricContext context;

    /**
     * The parameter order differs from the field order: start time comes first, then the service.
     */
    public LocalIndexUpdateConsumer(long startTime, SimilaritySearchService matcher, BioData bioData, MetricContext context, HashMap metrics) {
        this.matcher = matcher;
        this.startTime = startTime;
        this.bioData = bioData;
        this.metrics = metrics;
        this.context = context;
    }

    @Override
    public final void accept(Object input) {
        if (input == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("it")), NullChecks.class.getName());
        }
        this.matcher.recordOneToManyMetric(this.startTime, this.bioData, this.metrics, this.context, null);
    }
}
