package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.ConfigData;
import com.sylatix.utils_data.BioData;
import com.sylatix.utils_data.MetricContext;

import java.util.HashMap;
import java.util.Objects;

import shared.BufferedSingle;
import shared.Checks;
import shared.DoOnError;
import shared.DoOnSuccess;
import shared.FlatMapObservable;
import shared.Function;
import shared.MapSingle;
import o.NullChecks;
import shared.Observable;
import shared.OnErrorResume;
import shared.RxHooks;
import o.SingleBase;

/**
 * Turns a ConfigData into a Single that searches every biometric model in bioData and fuses the
 * matches found for each model.
 */
public final class SearchPipelineFunction implements Function {
    public final SimilaritySearchService metricComponent;
    public final BioData bioData;
    public final HashMap modelMap;
    public final long timestamp;
    public final MetricContext metricContext;

    public SearchPipelineFunction(long timestamp, SimilaritySearchService similaritySearchService, BioData bioData, MetricContext metricContext, HashMap modelMap) {
        this.metricComponent = similaritySearchService;
        this.bioData = bioData;
        this.modelMap = modelMap;
        this.timestamp = timestamp;
        this.metricContext = metricContext;
    }

    @Override
    public Object apply(Object obj) {
        ConfigData configData = (ConfigData) obj;
        if (configData == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("config")), NullChecks.class.getName());
        }
        SimilarityMarker deduplicationAlgorithmManager = this.metricComponent.deduplicationAlgorithmManager;
        String auxiliaryToken = configData.getAuxiliaryToken();
        // The decoded config drives both the mapping of each model and the final score threshold.
        SearchConfig searchConfig = ((DeduplicationConfigDecoder) deduplicationAlgorithmManager).decodeConfig(auxiliaryToken);
        // Runs one inner search per biometric model. All their outputs are gathered before fusion.
        Observable biometricModels = Observable.fromIterable(this.bioData.getBiometricModelList());
        BiometricModelMapper biometricModelMapper = new BiometricModelMapper(this.metricComponent, this.modelMap, searchConfig);
        Objects.requireNonNull(biometricModelMapper, "mapper is null");
        Observable flatMapObservable = new FlatMapObservable<>(biometricModels, biometricModelMapper, true);
        Function function = RxHooks.hooks.onAssembly;
        // Each stage goes through the installed assembly hook if there is one, and is used as
        // built otherwise. Keep this wrapping when adding a stage.
        Observable observable = function != null ? (Observable) RxHooks.hooks.invoke(function, flatMapObservable) : flatMapObservable;
        Checks.checkPositive(16, "capacityHint");
        // Collects all inner results into one list. The 16 is only the initial capacity hint.
        SingleBase bufferedSingle = new BufferedSingle<>(observable, 16);
        Function function2 = RxHooks.hooks.onSingleAssembly;
        SingleBase bufferedSingle2 = function2 != null ? (SingleBase) RxHooks.hooks.invoke(function2, bufferedSingle) : bufferedSingle;
        SimilaritySearchService similaritySearchService2 = this.metricComponent;
        long j = this.timestamp;
        BioData bioData = this.bioData;
        HashMap map2 = this.modelMap;
        LocalIndexUpdateConsumer localIndexUpdateConsumer = new LocalIndexUpdateConsumer(j, similaritySearchService2, bioData, this.metricContext, map2);
        Objects.requireNonNull(localIndexUpdateConsumer, "onSuccess is null");
        // The success and error side effects come before the error resume, so they see the real
        // outcome of the searches.
        SingleBase doOnSuccess = new DoOnSuccess<>(bufferedSingle2, localIndexUpdateConsumer);
        Function function3 = RxHooks.hooks.onSingleAssembly;
        SingleBase doOnSuccess2 = function3 != null ? (SingleBase) RxHooks.hooks.invoke(function3, doOnSuccess) : doOnSuccess;
        SimilaritySearchService similaritySearchService3 = this.metricComponent;
        long j2 = this.timestamp;
        BioData bioData2 = this.bioData;
        HashMap map3 = this.modelMap;
        ScoreFusionErrorHandler scoreFusionErrorHandler = new ScoreFusionErrorHandler(j2, similaritySearchService3, bioData2, this.metricContext, map3);
        Objects.requireNonNull(scoreFusionErrorHandler, "onError is null");
        SingleBase doOnError = new DoOnError<>(doOnSuccess2, scoreFusionErrorHandler);
        Function function4 = RxHooks.hooks.onSingleAssembly;
        SingleBase doOnError2 = function4 != null ? (SingleBase) RxHooks.hooks.invoke(function4, doOnError) : doOnError;
        ErrorMapper errorMapper = ErrorMapper.INSTANCE;
        Objects.requireNonNull(errorMapper, "fallbackSupplier is null");
        // ErrorMapper's fallback replaces only failures from the stages above. Exceptions thrown
        // later by ScoreFusionResultMapper still reach the subscriber. Whatever the fallback
        // yields goes into ScoreFusionResultMapper, which casts it to a List.
        SingleBase onErrorResume = new OnErrorResume<>(doOnError2, errorMapper);
        Function function5 = RxHooks.hooks.onSingleAssembly;
        SingleBase onErrorResume2 = function5 != null ? (SingleBase) RxHooks.hooks.invoke(function5, onErrorResume) : onErrorResume;
        ScoreFusionResultMapper scoreFusionResultMapper = new ScoreFusionResultMapper(this.bioData, this.metricComponent, searchConfig);
        Objects.requireNonNull(scoreFusionResultMapper, "mapper is null");
        SingleBase mapSingle = new MapSingle<>(onErrorResume2, scoreFusionResultMapper);
        Function function6 = RxHooks.hooks.onSingleAssembly;
        SingleBase singleBase = function6 != null ? (SingleBase) RxHooks.hooks.invoke(function6, mapSingle) : mapSingle;
        ScoreFusionQueryResultMapper queryResultMapper = ScoreFusionQueryResultMapper.INSTANCE;
        Objects.requireNonNull(queryResultMapper, "mapper is null");
        SingleBase resultSingle = new MapSingle<>(singleBase, queryResultMapper);
        Function function8 = RxHooks.hooks.onSingleAssembly;
        return function8 != null ? (SingleBase) RxHooks.hooks.invoke(function8, resultSingle) : resultSingle;
    }
}
