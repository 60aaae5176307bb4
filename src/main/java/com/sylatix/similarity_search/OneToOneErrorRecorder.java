/*
 * Error callback for a one-to-one comparison: the request id, both BioData samples and a map are
 * captured at construction, and each received Throwable is forwarded with them to
 * SimilaritySearchService.recordOneToOneMetric.
 */
package com.sylatix.similarity_search;

import com.sylatix.utils_data.BioData;

import java.util.HashMap;

import o.DeviceProperties;
import o.zzfr;

public final class OneToOneErrorRecorder implements DeviceProperties {
    public final SimilaritySearchService handler;
    public final long requestId;
    public final BioData sampleA;
    public final BioData sampleB;
    public final HashMap map;

    /**
     * Arguments are stored without null checks, so a null service fails only once accept runs.
     */
    public OneToOneErrorRecorder(long requestId, SimilaritySearchService similaritySearchService, BioData bioData, BioData bioData2, HashMap hashMap) {
        this.handler = similaritySearchService;
        this.requestId = requestId;
        this.sampleA = bioData;
        this.sampleB = bioData2;
        this.map = hashMap;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        if (error == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("it")), zzfr.class.getName());
        }
        handler.recordOneToOneMetric(this.requestId, this.sampleA, this.sampleB, this.map, error);
    }
}
