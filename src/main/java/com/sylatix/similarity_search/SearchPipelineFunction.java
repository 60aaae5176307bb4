/*
 * Builds, for a given ConfigData, a lazy RxJava Single that searches with every biometric model
 * and fuses the results. The config's auxiliary token is decoded into a SearchConfig, and each
 * model is mapped to a search Single. The results are gathered into one list, success and error
 * side effects are attached, and errors are replaced by a fallback. The list is then mapped
 * through ScoreFusionResultMapper and then ScoreFusionQueryResultMapper. Every operator goes
 * through the assembly hook when one is set.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.ConfigData;
import com.sylatix.utils_data.BioData;
import com.sylatix.utils_data.MetricContext;

import java.util.HashMap;
import java.util.Objects;

import io.reactivex.rxjava3.internal.operators.observable.ObservableToListSingle;
import io.reactivex.rxjava3.internal.functions.ObjectHelper;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFlatMapSingle;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import o.NullChecks;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.single.SingleResumeNext;
import shared.RxHooks;
import io.reactivex.rxjava3.core.Single;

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
        // The service's SimilarityMarker must also be a DeduplicationConfigDecoder, or this cast
        // fails. The decoded SearchConfig is shared by the per-model mapper and the final result
        // mapper.
        SearchConfig searchConfig = ((DeduplicationConfigDecoder) deduplicationAlgorithmManager).decodeConfig(auxiliaryToken);
        Observable biometricModels = Observable.fromIterable(this.bioData.getBiometricModelList());
        BiometricModelMapper biometricModelMapper = new BiometricModelMapper(this.metricComponent, this.modelMap, searchConfig);
        Objects.requireNonNull(biometricModelMapper, "mapper is null");
        // The third argument turns on delayed errors, so a failing model's error is held until the
        // other models' Singles finish.
        Observable flatMapObservable = new ObservableFlatMapSingle(biometricModels, biometricModelMapper, true);
        Function function = RxHooks.hooks.onAssembly;
        // Each new operator is passed to the onAssembly or onSingleAssembly hook when one is
        // installed, and the hook's return value replaces it. With no hook, the operator is used
        // as it is.
        Observable observable = function != null ? (Observable) RxHooks.hooks.invoke(function, flatMapObservable) : flatMapObservable;
        ObjectHelper.verifyPositive(16, "capacityHint");
        // All successful per-model results are collected into one list. 16 is only the initial
        // capacity hint and must be positive.
        Single bufferedSingle = new ObservableToListSingle<>(observable, 16);
        Function function2 = RxHooks.hooks.onSingleAssembly;
        Single bufferedSingle2 = function2 != null ? (Single) RxHooks.hooks.invoke(function2, bufferedSingle) : bufferedSingle;
        SimilaritySearchService similaritySearchService2 = this.metricComponent;
        long j = this.timestamp;
        BioData bioData = this.bioData;
        HashMap map2 = this.modelMap;
        LocalIndexUpdateConsumer localIndexUpdateConsumer = new LocalIndexUpdateConsumer(j, similaritySearchService2, bioData, this.metricContext, map2);
        Objects.requireNonNull(localIndexUpdateConsumer, "onSuccess is null");
        // The success consumer sits before the error handler, so an exception thrown by
        // LocalIndexUpdateConsumer becomes an error that ScoreFusionErrorHandler also sees.
        Single doOnSuccess = new SingleDoOnSuccess<>(bufferedSingle2, localIndexUpdateConsumer);
        Function function3 = RxHooks.hooks.onSingleAssembly;
        Single doOnSuccess2 = function3 != null ? (Single) RxHooks.hooks.invoke(function3, doOnSuccess) : doOnSuccess;
        SimilaritySearchService similaritySearchService3 = this.metricComponent;
        long j2 = this.timestamp;
        BioData bioData2 = this.bioData;
        HashMap map3 = this.modelMap;
        ScoreFusionErrorHandler scoreFusionErrorHandler = new ScoreFusionErrorHandler(j2, similaritySearchService3, bioData2, this.metricContext, map3);
        Objects.requireNonNull(scoreFusionErrorHandler, "onError is null");
        Single doOnError = new SingleDoOnError<>(doOnSuccess2, scoreFusionErrorHandler);
        Function function4 = RxHooks.hooks.onSingleAssembly;
        Single doOnError2 = function4 != null ? (Single) RxHooks.hooks.invoke(function4, doOnError) : doOnError;
        ErrorMapper errorMapper = ErrorMapper.INSTANCE;
        Objects.requireNonNull(errorMapper, "fallbackSupplier is null");
        // ErrorMapper supplies the replacement Single for any error raised up to this point.
        // Errors raised later by ScoreFusionResultMapper, such as inconsistent or excess matches
        // for a GUID, come after this point and reach the subscriber.
        Single onErrorResume = new SingleResumeNext<>(doOnError2, errorMapper);
        Function function5 = RxHooks.hooks.onSingleAssembly;
        Single onErrorResume2 = function5 != null ? (Single) RxHooks.hooks.invoke(function5, onErrorResume) : onErrorResume;
        ScoreFusionResultMapper scoreFusionResultMapper = new ScoreFusionResultMapper(this.bioData, this.metricComponent, searchConfig);
        Objects.requireNonNull(scoreFusionResultMapper, "mapper is null");
        Single mapSingle = new SingleMap<>(onErrorResume2, scoreFusionResultMapper);
        Function function6 = RxHooks.hooks.onSingleAssembly;
        Single singleBase = function6 != null ? (Single) RxHooks.hooks.invoke(function6, mapSingle) : mapSingle;
        ScoreFusionQueryResultMapper queryResultMapper = ScoreFusionQueryResultMapper.INSTANCE;
        Objects.requireNonNull(queryResultMapper, "mapper is null");
        // None of the steps above run until the returned Single is subscribed.
        Single resultSingle = new SingleMap<>(singleBase, queryResultMapper);
        Function function8 = RxHooks.hooks.onSingleAssembly;
        return function8 != null ? (Single) RxHooks
.hooks.invoke(function8, resultSingle) : resultSingle;
    }
}
