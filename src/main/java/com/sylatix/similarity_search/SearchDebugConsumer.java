/*
 * Builds a timing report after a successful score-fusion search and stores it through the debug
 * SDK when one is available. On accept it reads the start time and recorded requests from the
 * manager's PerformanceTimeCollector, sums their remote counts, converts each query match,
 * serializes the report to JSON and wraps it as gzip JSON data keyed by the bio data's guid. The
 * collector is reset at the end of every call that gets past the earlier checks.
 */
package com.sylatix.similarity_search;

import com.sylatix.debug_sdk.client.DebugSDK;
import com.sylatix.debug_sdk.data.model.JsonData;
import com.sylatix.debug_sdk.data.model.JsonDataType;
import com.sylatix.debug_sdk.data.model.JsonHolder;
import com.sylatix.debug_sdk.domain.manager.SearchDataManager;
import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionQueryMatch;
import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionQueryResult;
import com.sylatix.utils_data.BioData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;

import kotlinx.serialization.json.Json;

import o.DeviceProperties;
import o.NullChecks;

public final class SearchDebugConsumer implements DeviceProperties {
    public final ScoreFusionSearchManager searchManager;
    public final BioData bioData;

    public SearchDebugConsumer(ScoreFusionSearchManager scoreFusionSearchManager, BioData bioData) {
        this.searchManager = scoreFusionSearchManager;
        this.bioData = bioData;
    }

    @Override
    public final void accept(Object obj) {
        ScoreFusionQueryResult queryResult = (ScoreFusionQueryResult) obj;
        if (queryResult == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("queryResult")), NullChecks.class.getName());
        }
        TimeCollector timeCollector = this.searchManager.timeCollector;
        // Bio data without a guid gets a random UUID, so each such report is saved under a new
        // key.
        Object guid = this.bioData.getGuid();
        if (guid == null) {
            guid = UUID.randomUUID();
        }
        String uuid = String.valueOf(guid);
        // The cast requires the manager's TimeCollector to be a PerformanceTimeCollector; any
        // other implementation causes a ClassCastException here.
        PerformanceTimeCollector collector = (PerformanceTimeCollector) timeCollector;
        if (uuid == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("uuid")), NullChecks.class.getName());
        }
        if (queryResult == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("scoreFusionQueryResult")), NullChecks.class.getName());
        }
        long startTimeMillis = collector.resetTimeMillis;
        // toList takes a copy, so the summary, the count and the report all use the same snapshot
        // of requests.
        List requestList = CollectionsKt.toList(collector.results);
        ThreadData summarize = PerformanceTimeCollector.summarize(requestList);
        String packageName = collector.context.getPackageName();
        long currentTimeMillis = System.currentTimeMillis();
        // total count reported by the remote index requests
        Iterator iterator = requestList.iterator();
        // For example, a remote result with count 5, a remote result with a null count and a
        // non-remote result give 5 + 0 + 0 = 5.
        int totalCount = 0;
        while (iterator.hasNext()) {
            RequestResult requestResult = ((RequestMetadata) iterator.next()).result;
            int count;
            if ((requestResult instanceof RemoteIndexRequestResult) && ((RemoteIndexRequestResult) requestResult).count != null) {
                count = ((RemoteIndexRequestResult) requestResult).count.intValue();
            } else {
                count = 0;
            }
            totalCount = count + totalCount;
        }
        Iterable<ScoreFusionQueryMatch> queryMatches = queryResult.getQueryMatches();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(queryMatches, 10));
        Iterator it = queryMatches.iterator();
        while (it.hasNext()) {
            ScoreFusionQueryMatch match = (ScoreFusionQueryMatch) it.next();
            arrayList.add(new ScoreFusionMatchResult(match));
        }
        if (packageName == null) {
            throw NullChecks.values(new NullPointerException(), NullChecks.class.getName());
        }
        // The duration is end minus start; for example, a start of 1000 and an end of 1350 give
        // 350.
        PerformanceResult report = new PerformanceResult(packageName, startTimeMillis, currentTimeMillis, currentTimeMillis - startTimeMillis, summarize, requestList, arrayList, Integer.valueOf(totalCount));
        JsonData.Companion companion = JsonData.Companion;
        Json json = (Json) collector.lazyDelegate.getValue();
        String reportJson = json.encodeToString(PerformanceResult.Companion.serializer(), report);
        // The same uuid is used both as the JsonData key and as the key passed to
        // saveSearchDebugData.
        JsonData create = companion.create(uuid, new JsonHolder.StringHolder(reportJson), new JsonDataType.GZIP(1, 9));
        // the debug data is only stored when the debug SDK is available
        DebugSDK instance = DebugSDK.Companion.getInstance();
        if (instance != null) {
            SearchDataManager searchDataManager = instance.getSearchDataManager();
            if (searchDataManager != null) {
                searchDataManager.saveSearchDebugData(uuid, create);
            }
        }
        // reset runs whether or not the debug SDK or its search data manager was available.
        collector.reset();
    }
}
