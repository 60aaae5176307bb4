/*
 * Merges three lists of AnnoyResult into one, as a three-argument function. Results are
 * concatenated in the order r1, r2, r3 and grouped by group ID. Each group is sorted with
 * AnnoyResultDistanceComparator and cut to config.maxResults before all groups are flattened in
 * first-seen order.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.AnnoyResult;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import o.DataUtils;
import o.zzfr;

public final class ResultMerger implements DataUtils {
    public final SearchConfig config;

    public ResultMerger(SearchConfig config) {
        this.config = config;
    }

    @Override // o.DataUtils
    public Object apply(Object obj, Object obj2, Object obj3) {
        // All three inputs are required; a null list fails before any merging.
        List r1 = (List) obj;
        List r2 = (List) obj2;
        List r3 = (List) obj3;
        if (r1 == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("r1")), zzfr.class.getName());
        } else if (r2 == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("r2")), zzfr.class.getName());
        } else if (r3 == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("r3")), zzfr.class.getName());
        } else {
            List<AnnoyResult> combined = new ArrayList<>();
            List[] lists = {r1, r2, r3};
            int i = 0;
            while (i < 3) {
                combined.addAll(lists[i]);
                i++;
            }
            // Group the combined results by their group ID, keeping insertion order
            Iterable<AnnoyResult> combinedResults = combined;
            Map groups = new LinkedHashMap();
            Iterator<AnnoyResult> it = combinedResults.iterator();
            while (it.hasNext()) {
                AnnoyResult result = it.next();
                Object groupId = result.getGroupID();
                Object group = groups.get(groupId);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(groupId, group);
                }
                ((List) group).add(result);
            }
            SearchConfig config = this.config;
            Map map = groups;
            AbstractCollection limitedGroups = new ArrayList(map.size());
            Iterator<Map.Entry> entries = map.entrySet().iterator();
            while (entries.hasNext()) {
                List groupResults = (List) entries.next().getValue();
                Comparator comparator = new AnnoyResultDistanceComparator();
                // sortedWith returns a new sorted list and is stable, so results the comparator
                // ranks equal keep their r1, r2, r3 order.
                List collection = CollectionsKt.sortedWith(groupResults, comparator);
                int limit = config.maxResults;
                if (collection == null) {
                    throw zzfr.values(new NullPointerException(zzfr.HWType("<this>")), zzfr.class.getName());
                }
                // The limit is clamped to the group size: with maxResults 2, a group of 3 keeps
                // its first two sorted results and a group of 1 keeps its one. A negative
                // maxResults would make subList throw.
                if (collection.size() < limit) {
                    limit = collection.size();
                }
                limitedGroups.add(collection.subList(0, limit));
            }
            // Groups appear in the order their ID was first seen, and each group's kept results
            // appear in sorted order.
            return CollectionsKt.flatten(limitedGroups);
        }
    }
}
