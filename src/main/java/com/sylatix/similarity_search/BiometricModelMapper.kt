/*
 * Turns one BiometricModel into a Single that yields a recognition result by chaining stages: the
 * source from the file data repository for the model's modality and vendor, a ConfigToSearchMapper
 * that treats that value as ConfigData and runs the index search, a TimingRecorder2 success step,
 * and a BiometricComparisonMapper. The config and timing stages share one Ref.LongRef start time,
 * and the timing and comparison stages share the cache map passed in.
 */
package com.sylatix.similarity_search

import com.sylatix.utils_data.BiometricModel
import java.util.Objects
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import o.OnDelegateCreatedListener
import o.SupportFragmentWrapper
import o.values

/**
 * Transform data from one data set into another.
 * Concrete mapper which maps biometric model data set into recognition result.
 */
internal class BiometricModelMapper constructor(private val factory: SimilaritySearchService, private val cache: HashMap<DeduplicationTime, Long>, private val algorithm: SearchConfig) : Function<Any, Any> {
    @Throws(Exception::class)
    override fun apply(newData: Any): Any {
        // Input that is not a BiometricModel throws ClassCastException here.
        val model = newData as BiometricModel
        //Holds the start time shared by the mappers of this chain
        val startTime = Ref.LongRef()
        val rigidSingle = factory.fileDataRepository.createClock(model.modality, model.vendor)
        val configMapper = ConfigToSearchMapper(startTime, factory, model, algorithm)
        Objects.requireNonNull(configMapper, "mapper is null")
        val configSingle: Single<*> = SupportFragmentWrapper<Any, Any>(rigidSingle, configMapper)
        // Optional assembly hook applied to every newly created source
        val configHook = values.valueOf.`_init_$lambda$3`
        val configModel = if (configHook != null) values.valueOf.values(configHook, configSingle) as Single<*> else configSingle
        // Receives the same startTime holder that ConfigToSearchMapper fills with the current
        // time, so both stages refer to one value for each call to apply.
        val timingRecorder = TimingRecorder2(startTime, cache, model)
        Objects.requireNonNull(timingRecorder, "onSuccess is null")
        val timedSingle: Single<*> = OnDelegateCreatedListener(configModel, timingRecorder)
        val timingHook = values.valueOf.`_init_$lambda$3`
        val averageDistances = if (timingHook != null) values.valueOf.values(timingHook, timedSingle) as Single<*> else timedSingle
        // Gets the same cache map as the timing step above.
        val comparisonMapper = BiometricComparisonMapper(factory, model, cache)
        Objects.requireNonNull(comparisonMapper, "mapper is null")
        var recognitionResult: Single<*> = SupportFragmentWrapper<Any, Any>(averageDistances, comparisonMapper)
        val resultHook = values.valueOf.`_init_$lambda$3`
        if (resultHook != null) {
            recognitionResult = values.valueOf.values(resultHook, recognitionResult) as Single<*>
        }
        return recognitionResult
    }

}
