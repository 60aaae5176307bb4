/*
 * Turns the per-model lists of score-fusion matches into one fused result per GUID. Matches are
 * flattened and grouped by GUID. Within each GUID, group-sourced matches take precedence; the
 * remaining matches are split by index source name and checked for agreement across sources. The
 * first source's scores are then averaged over the number of biometric models. Only results whose
 * fused score exceeds the configured maxScore are returned, in the order their GUIDs were first
 * seen.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.exception.SimilaritySearchException;
import com.sylatix.similarity_search.data.model.Match;
import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionQueryMatch;
import com.sylatix.utils_data.BioData;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class ScoreFusionResultMapper implements Function {
    public final BioData bioData;
    public final SimilaritySearchService metricComponent;
    public final SearchConfig scoreParams;

    public ScoreFusionResultMapper(BioData bioData, SimilaritySearchService similaritySearchService, SearchConfig searchConfig) {
        this.bioData = bioData;
        this.metricComponent = similaritySearchService;
        this.scoreParams = searchConfig;
    }

    @Override
    public Object apply(Object results) {
        List results2 = (List) results;
        if (results2 == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("results")), NullChecks.class.getName());
        }
        // size is the number of biometric models in the query. It caps the matches allowed per
        // GUID and is the divisor of the fused score.
        int size = this.bioData.getBiometricModelList().size();
        Iterable iterableFlatten = CollectionsKt.flatten(results2);
        // Group all matches by their GUID
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        for (Object obj : iterableFlatten) {
            String guid = ((ScoreFusionQueryMatchData) obj).guid;
            Object guidMatches = linkedHashMap.get(guid);
            if (guidMatches == null) {
                guidMatches = new ArrayList<>();
                linkedHashMap.put(guid, guidMatches);
            }
            ((List) guidMatches).add(obj);
        }
        ArrayList arrayList2 = new ArrayList<>(linkedHashMap.size());
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            String str = (String) entry.getKey();
            Iterable scoreInfoData = (List) entry.getValue();
            // Prefer matches coming from file groups when there are any
            ArrayList arrayList4 = new ArrayList<>();
            for (Object obj2 : scoreInfoData) {
                // Only sources that are GroupId instances count here; if this GUID has none, all
                // its matches are kept.
                if (((ScoreFusionQueryMatchData) obj2).indexSource instanceof GroupId) {
                    arrayList4.add(obj2);
                }
            }
            if (!arrayList4.isEmpty()) {
                scoreInfoData = arrayList4;
            }
            LinkedHashMap linkedHashMap2 = new LinkedHashMap<>();
            for (Object obj2 : scoreInfoData) {
                String groupName = ((ScoreFusionQueryMatchData) obj2).indexSource.name;
                Object groupMatches = linkedHashMap2.get(groupName);
                if (groupMatches == null) {
                    groupMatches = new ArrayList<>();
                    linkedHashMap2.put(groupName, groupMatches);
                }
                ((List) groupMatches).add(obj2);
            }
            // Both lists come from the same LinkedHashMap, so groupNames.get(i) names the matches
            // at groupedMatches.get(i).
            List groupNames = CollectionsKt.toList(linkedHashMap2.keySet());
            List groupedMatches = CollectionsKt.toList(linkedHashMap2.values());
            // Every group must report the same matches for a GUID
            Iterator it3 = groupedMatches.iterator();
            int length = 0;
            while (it3.hasNext()) {
                Object next = it3.next();
                if (length < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                List groupMatches = (List) next;
                // Each later source may report only matches the first source also has, compared
                // with containsAll and so with element equals. The check runs one way only, so a
                // later source holding fewer matches passes. The exception names the GUID, all
                // sources, the first source and the failing one.
                if (length != 0 && !((List) CollectionsKt.first(groupedMatches)).containsAll(groupMatches)) {
                    String firstGroupName = (String) CollectionsKt.first(groupNames);
                    String groupName = (String) groupNames.get(length);
                    throw new SimilaritySearchException.InconsistentMatchesForGUIDAcrossMultipleGroups(str, groupNames, firstGroupName, groupName);
                }
                length++;
            }
            List scoreInfoData3 = (List) CollectionsKt.first(groupedMatches);
            // Having more matches than models is an error. With no models (size 0), any GUID with
            // a match fails here, so a returned result is never divided by zero.
            if (scoreInfoData3.size() > size) {
                int matchCount = scoreInfoData3.size();
                throw new SimilaritySearchException.IncorrectNumberOfMatchesForGivenGUID(str, groupNames, matchCount, size);
            }
            if (scoreInfoData3 == null) {
                throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("<this>")), NullChecks.class.getName());
            }
            Iterator it5 = scoreInfoData3.iterator();
            float scoreSum = 0.0f;
            while (it5.hasNext()) {
                scoreSum += ((ScoreFusionQueryMatchData) it5.next()).normalizedScore;
            }
            // Dividing by the model count rather than the match count makes missing modalities
            // count as zero. With 3 models and matches scoring 0.9 and 0.6, the fused score is 1.5
            // / 3 = 0.5.
            float computeFusedScore = scoreSum / size;
            ArrayList<Match> arrayList6 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(scoreInfoData3, 10));
            for (ScoreFusionQueryMatchData scoreFusionMatchInfoData : (List<ScoreFusionQueryMatchData>) scoreInfoData3) {
                Modality modality = scoreFusionMatchInfoData.modality;
                Vendor vendor = scoreFusionMatchInfoData.vendor;
                float distance = scoreFusionMatchInfoData.distance;
                float normalizedScore = scoreFusionMatchInfoData.normalizedScore;
                // Each Match keeps the modality, vendor, raw distance and normalized score of one
                // entry from the first source.
                arrayList6.add(new Match(modality, vendor, distance, normalizedScore));
            }
            arrayList2.add(new ScoreFusionQueryMatch(str, arrayList6, computeFusedScore, groupNames));
        }
        SearchConfig scoreParams = this.scoreParams;
        AbstractCollection arrayList7 = new ArrayList<>();
        for (Object next2 : arrayList2) {
            // The comparison is strict: with maxScore 0.5, a fused score of exactly 0.5 is
            // dropped.
            if (((ScoreFusionQueryMatch) next2).getFusedScore() > scoreParams.maxScore) {
                arrayList7.add(next2);
            }
        }
        return arrayList7;
    }
}
