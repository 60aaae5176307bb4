/*
 * Caps a result list at `maxResults` entries per group. Results are grouped by group ID in
 * first-seen order, and each group is sorted with DistanceComparator. The first entries of each
 * group are kept, and the groups are flattened back into one list in the same first-seen order.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.AnnoyResult;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import o.NullChecks;
import io.reactivex.rxjava3.functions.Function;

public final class TopNPerGroupMapper implements Function {
    public final SearchConfig config;

    public TopNPerGroupMapper(SearchConfig config) {
        this.config = config;
    }

    @Override
    public final Object apply(Object input) {
        Iterable results = (List) input;
        if (results == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("results")), NullChecks.class.getName());
        }
        // LinkedHashMap keeps groups in the order their first result appears, so the output order
        // of groups follows the input.
        LinkedHashMap resultsByGroup = new LinkedHashMap<>();
        for (Object result : results) {
            String groupId = ((AnnoyResult) result).getGroupID();
            Object group = resultsByGroup.get(groupId);
            if (group == null) {
                group = new ArrayList<>();
                resultsByGroup.put(groupId, group);
            }
            ((List) group).add(result);
        }
        SearchConfig config = this.config;
        AbstractCollection topResultsPerGroup = new ArrayList<>(resultsByGroup.size());
        // Keep only the first results of each group after sorting
        for (Map.Entry entry : (Set<Map.Entry>) resultsByGroup.entrySet()) {
            // `sortedWith` returns a new sorted list and leaves the group list unchanged.
            List sorted = CollectionsKt.sortedWith((List) entry.getValue(), new DistanceComparator());
            int limit = config.maxResults;
            if (sorted == null) {
                throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("<this>")), NullChecks.class.getName());
            }
            // Example: with `maxResults` 3, a group of 5 keeps its first 3 sorted entries, while a
            // group of 2 lowers the limit to 2 and keeps both. A negative `maxResults` makes
            // `subList` throw.
            if (sorted.size() < limit) {
                limit = sorted.size();
            }
            // `subList` views of the sorted copies are collected and then flattened into one new
            // list.
            topResultsPerGroup.add(sorted.subList(0, limit));
        }
        return CollectionsKt.flatten(topResultsPerGroup);
    }
}
