/*
 * Runs a grouped similarity search lazily and records deduplication metrics. search defers
 * createSearch until subscription. createSearch starts a timer and asks the ResultGrouper behind
 * guidMappingManager for grouped scores. On success it hands the start time, timeMap and modality
 * to ElapsedTimeRecorder, then maps the results through DistanceResultMapper. The two record
 * methods read timeMap through OperationsBuilder to attach per-model operation timings to a
 * Metric.DeduplicationMetric, which MetricManager saves. The one-to-many metric covers every
 * model; the one-to-one metric covers only models that also appear in the card data.
 */
package com.sylatix.similarity_search;

import com.sylatix.metric.data.model.DeduplicationType;
import com.sylatix.metric.data.model.Metric;
import com.sylatix.metric.domain.manager.metric.MetricManager;
import com.sylatix.similarity_search.data.model.ConfigData;
import com.sylatix.utils_data.BioData;
import com.sylatix.utils_data.BiometricModel;
import com.sylatix.utils_data.MetricContext;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.core.Single;
import o.SingleHooks;

public final class SimilaritySearchService implements SearchableMarker {
    public final IndexRepository service;
    public final NormalizedScoreRepository normalizedScoreRepository;
    public final MetricManager metricManager;
    public final SearchListener guidMappingManager;
    public final SimilarityMarker deduplicationAlgorithmManager;
    public final TimedSearchFactory fileDataRepository;

    /**
     * Every dependency must be non-null. guidMappingManager is later cast to ResultGrouper in
     * createSearch, so any other SearchListener implementation fails there with
     * ClassCastException.
     */
    public SimilaritySearchService(IndexRepository similaritySearchRepository, SearchListener guidMappingManager, SimilarityMarker deduplicationAlgorithmManager, TimedSearchFactory fileDataRepository, NormalizedScoreRepository normalizedScoreRepository, MetricManager metricManager) {
        Intrinsics.checkNotNullParameter(similaritySearchRepository, "similaritySearchRepository");
        Intrinsics.checkNotNullParameter(guidMappingManager, "guidMappingManager");
        Intrinsics.checkNotNullParameter(deduplicationAlgorithmManager, "deduplicationAlgorithmManager");
        Intrinsics.checkNotNullParameter(fileDataRepository, "fileDataRepository");
        Intrinsics.checkNotNullParameter(normalizedScoreRepository, "normalizedScoreRepository");
        Intrinsics.checkNotNullParameter(metricManager, "metricManager");
        this.service = similaritySearchRepository;
        this.guidMappingManager = guidMappingManager;
        this.deduplicationAlgorithmManager = deduplicationAlgorithmManager;
        this.fileDataRepository = fileDataRepository;
        this.normalizedScoreRepository = normalizedScoreRepository;
        this.metricManager = metricManager;
    }

    public final Single search(List searchPayload, Vendor vendor, Modality mainModality, HashMap timeMap, ConfigData config) {
        // Because of the deferral, no work starts and no start time is taken until a subscriber
        // arrives. Each subscription reruns createSearch with a fresh timestamp.
        Single single = Single.defer((Supplier) ((Supplier<Single>) () -> createSearch(this, searchPayload, mainModality, vendor, timeMap, config)));
        Intrinsics.checkNotNullExpressionValue(single, "");
        return single;
    }

    public static final Single createSearch(SimilaritySearchService searchService, List searchResults, Modality modality, Vendor vendor, HashMap timeMap, ConfigData config) {
        Intrinsics.checkNotNullParameter(searchService, "this$0");
        Intrinsics.checkNotNullParameter(searchResults, "$searchResults");
        Intrinsics.checkNotNullParameter(modality, "$modality");
        Intrinsics.checkNotNullParameter(vendor, "$vendor");
        Intrinsics.checkNotNullParameter(timeMap, "$timeMap");
        Intrinsics.checkNotNullParameter(config, "$config");
        // The timer starts when the pipeline is assembled on subscription, so the recorded wait
        // covers the grouped search until it emits.
        long startWaitingForScore = System.currentTimeMillis();
        Single single = ((ResultGrouper) searchService.guidMappingManager).groupedSearch(vendor, searchResults, modality);
        ElapsedTimeRecorder recorder = new ElapsedTimeRecorder(startWaitingForScore, timeMap, modality);
        Objects.requireNonNull(recorder, "onSuccess is null");
        Single scores = new SingleDoOnSuccess(single, recorder);
        // Pass the new source through the assembly hook when one is installed
        Function hook = SingleHooks.plugins.assemblyHook;
        Single hookedScores = hook != null ? (Single) SingleHooks.plugins.apply(hook, scores) : scores;
        DistanceResultMapper mapper = new DistanceResultMapper(searchService, config, vendor, modality);
        Objects.requireNonNull(mapper, "mapper is null");
        // The mapper turns the grouped result into the returned value using config, vendor and
        // modality. The assembly hook check is repeated for this second operator.
        Single mappedScores = new SingleMap<>(hookedScores, mapper);
        Function mappedHook = SingleHooks.plugins.assemblyHook;
        return mappedHook != null ? (Single) SingleHooks.plugins.apply(mappedHook, mappedScores) : mappedScores;
    }

    public final void recordOneToManyMetric(long startWaitingForScore, BioData bioData, HashMap timeMap, MetricContext metricContext, Throwable error) {
        // The stop time is taken before the operations are built, so the duration runs from the
        // caller's startWaitingForScore and excludes metric assembly.
        long stopWaitingForScore = System.currentTimeMillis();
        Intrinsics.checkNotNullParameter(bioData, "<this>");
        Intrinsics.checkNotNullParameter(timeMap, "timeMap");
        List operations = new ArrayList();
        for (BiometricModel it : bioData.getBiometricModelList()) {
            // Both deduplication and mapping timings are requested, giving two operations per
            // model.
            operations.addAll(OperationsBuilder.buildOperations(it, timeMap, true, true));
        }
        DeduplicationType deduplicationType = DeduplicationType.ONE_TO_MANY;
        // Status is 1 on success; otherwise ErrorUtils derives a code from the error. The empty
        // list fills the third argument, and each metric gets a random UUID string and a
        // current-time stamp.
        Metric.DeduplicationMetric item = new Metric.DeduplicationMetric(metricContext, stopWaitingForScore - startWaitingForScore, CollectionsKt.emptyList(), operations, error == null ? 1 : ErrorUtils.getErrorCode(error), deduplicationType, System.currentTimeMillis(), java.util.UUID.randomUUID().toString());
        this.metricManager.saveMetric(item);
    }

    public final void recordOneToOneMetric(long startWaitingForScore, BioData bioData, BioData cardBioData, HashMap timeMap, Throwable error) {
        Object next;
        long stopWaitingForScore = System.currentTimeMillis();
        Intrinsics.checkNotNullParameter(bioData, "<this>");
        Intrinsics.checkNotNullParameter(cardBioData, "cardBioData");
        Intrinsics.checkNotNullParameter(timeMap, "timeMap");
        List operations = new ArrayList();
        for (BiometricModel biometricModel : bioData.getBiometricModelList()) {
            // Find the card model with the same modality and vendor
            Iterator it = cardBioData.getBiometricModelList().iterator();
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                BiometricModel it2 = (BiometricModel) next;
                // A match needs equal modality and vendor. The first match wins, and a model with
                // no match contributes nothing.
                if (Intrinsics.areEqual(it2.getModality(), biometricModel.getModality()) && Intrinsics.areEqual(it2.getVendor(), biometricModel.getVendor())) {
                    break;
                }
            }

            BiometricModel cardBiometricModel = (BiometricModel) next;
            if (cardBiometricModel != null) {
                // Only the deduplication operation is built, from the card's model, so one-to-one
                // metrics never report mapping timings.
                operations.addAll(OperationsBuilder.buildOperations(cardBiometricModel, timeMap, true, false));
            }
        }
        DeduplicationType deduplicationType = DeduplicationType.ONE_TO_ONE;
        // One-to-one metrics are always recorded under the LOGIN context, while one-to-many takes
        // its context from the caller.
        MetricContext metricContext = MetricContext.LOGIN;
        Metric.DeduplicationMetric item = new Metric.DeduplicationMetric(metricContext, stopWaitingForScore - startWaitingForScore, CollectionsKt.emptyList(), operations, error == null ? 1 : ErrorUtils.getErrorCode(error), deduplicationType, System.currentTimeMillis(), java.util.UUID.randomUUID().toString());
        this.metricManager.saveMetric(item);
    }
}
