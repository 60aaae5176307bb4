/*
 * RxJava function that fuses a list of per-modality comparison matches into one
 * ScoreFusionComparisonResult. It averages the normalized scores, compares the average against the
 * configured minimum score, and copies each input into a Match with the same modality, vendor,
 * distance and score, in the same order.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.Match;
import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionComparisonResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class ScoreFusionComparator implements Function {
    public final SearchConfig settings;

    public ScoreFusionComparator(SearchConfig searchConfig) {
        this.settings = searchConfig;
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        if (list == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("list")), NullChecks.class.getName());
        }
        if (list != null) {
            // Sums normalizedScore across every element, e.g. 0.8 + 0.6 = 1.4.
            float sum = 0.0f;
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                sum += ((ScoreFusionComparisonMatch) iterator.next()).normalizedScore;
            }
            // The fused result matches when the average normalized score exceeds the configured minimum.
            float averageScore = sum / ((float) list.size());
            // The comparison is strict: an average of 0.7 against minScore 0.7 does not match. An
            // empty list gives 0/0 = NaN, so matched is false and the result carries NaN.
            boolean matched = averageScore > this.settings.minScore;
            // Presized to the list size, since list is known to be a Collection.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (ScoreFusionComparisonMatch scoreFusionComparisonMatch : (List<ScoreFusionComparisonMatch>) list) {
                arrayList.add(new Match(scoreFusionComparisonMatch.modality, scoreFusionComparisonMatch.vendor, scoreFusionComparisonMatch.distance, scoreFusionComparisonMatch.normalizedScore));
            }
            return new ScoreFusionComparisonResult(matched, arrayList, averageScore);
        }
        throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("<this>")), NullChecks.class.getName());
    }
}
