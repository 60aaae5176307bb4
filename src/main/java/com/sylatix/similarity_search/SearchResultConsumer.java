/*
 * Callback that, on receiving a score fusion comparison result, has the service record a
 * one-to-one deduplication metric. It uses the start time, both BioData sets and the time map
 * captured at construction.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionComparisonResult;
import com.sylatix.utils_data.BioData;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import o.DeviceProperties;

public final class SearchResultConsumer implements DeviceProperties {
    public final SimilaritySearchService service;
    public final long startTime;
    public final BioData bioData;
    public final BioData cardBioData;
    public final HashMap timeMap;

    public SearchResultConsumer(long startTime, SimilaritySearchService service, BioData bioData, BioData cardBioData, HashMap timeMap) {
        this.service = service;
        this.startTime = startTime;
        this.bioData = bioData;
        this.cardBioData = cardBioData;
        this.timeMap = timeMap;
    }

    @Override
    public final void accept(Object it) {
        // The result only has to be non-null; its content is unused, and error is passed as null
        // so the metric records success.
        Intrinsics.checkNotNullParameter((ScoreFusionComparisonResult) it, "it");
        this.service.recordOneToOneMetric(this.startTime, this.bioData, this.cardBioData, this.timeMap, null);
    }
}
