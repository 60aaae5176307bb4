/*
 * Turns a list of GUID-to-distance results into score fusion matches, as an RxJava Function. Each
 * entry keeps its guid, raw distance and index source, and gains a calibrated score from the
 * shared service's normalizedScoreRepository using the config's max4Norm and threshold. Vendor and
 * modality are fixed at construction and stamped on every match.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.ConfigData;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import o.zzfr;

public final class DistanceResultMapper implements Function {
    public final SimilaritySearchService distanceContext;
    public final ConfigData configData;
    public final Vendor vendor;
    public final Modality modality;

    public DistanceResultMapper(SimilaritySearchService distanceContext, ConfigData configData, Vendor vendor, Modality modality) {
        this.distanceContext = distanceContext;
        this.configData = configData;
        this.vendor = vendor;
        this.modality = modality;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public Object apply(Object obj) {
        List<GuidToDistance> guidToDistanceResults = (List) obj;
        if (guidToDistanceResults == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("guidToDistanceResults")), zzfr.class.getName());
        }
        SimilaritySearchService distanceContext = this.distanceContext;
        ConfigData configData = this.configData;
        Vendor vendor = this.vendor;
        Modality modality = this.modality;
        Iterable<GuidToDistance> results = guidToDistanceResults;
        // Presized to the input's size when it is a Collection, otherwise to 10; the output keeps
        // input order, with one match per entry.
        AbstractCollection scoredMatches = new ArrayList(CollectionsKt.collectionSizeOrDefault(results, 10));

        for (GuidToDistance it : results) {
            // The raw distance is passed on unchanged next to the calibrated score, so later
            // stages can use either value.
            float computeScore = distanceContext.normalizedScoreRepository.calibrate(it.distance, configData.getMax4Norm(), configData.getThreshold());
            String captureId = it.guid;
            float distance = it.distance;
            IndexSource indexSource = it.indexSource;
            scoredMatches.add(new ScoreFusionQueryMatchData(captureId, distance, computeScore, vendor, modality, indexSource));
        }
        return scoredMatches;
    }
}
