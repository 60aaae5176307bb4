/*
 * Builds a deferred comparison between the hashes of two biometric models from a ConfigData.
 * `apply` checks its inputs and asks the repository's `fasterCardIndex` for a byte distance over
 * the configured output length. It attaches a `TimingRecorder` that runs on success, then maps the
 * result through `MatchResultMapper`. The returned `Single` is only assembled here, so no
 * comparison or timing happens until a caller subscribes. The `cache` map goes to
 * `TimingRecorder`, and the service goes to the mapper.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.ConfigData;
import com.sylatix.utils_data.BiometricModel;

import java.util.HashMap;
import java.util.Objects;

import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import o.NullChecks;
import internal.RxHooks;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.rxjava3.functions.Function;

public final class BiometricComparisonFunction implements Function {
    public final SimilaritySearchService provider;
    public final BiometricModel biometricModel;
    public final BiometricModel biometricModelToCompare;
    public final HashMap cache;

    public BiometricComparisonFunction(SimilaritySearchService provider, BiometricModel biometricModel, BiometricModel biometricModelToCompare, HashMap cache) {
        this.provider = provider;
        this.biometricModel = biometricModel;
        this.biometricModelToCompare = biometricModelToCompare;
        this.cache = cache;
    }

    @Override
    public final Object apply(Object input) {
        ConfigData config = (ConfigData) input;
        if (config == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("config")), NullChecks.class.getName());
        }
        // The start time is taken when `apply` is called, before the chain is built, and is handed
        // to `TimingRecorder` below.
        long time4Comparison = System.currentTimeMillis();
        IndexRepository repository = this.provider.service;
        BiometricModel biometricModel = this.biometricModel;
        BiometricModel biometricModelToCompare = this.biometricModelToCompare;
        if (biometricModel == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("biometricModel")), NullChecks.class.getName());
        }
        if (biometricModelToCompare == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("biometricModelToCompare")), NullChecks.class.getName());
        }
        if (config == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("config")), NullChecks.class.getName());
        }
        SearchMarker searchMarker = repository.fasterCardIndex;
        byte[] hash = biometricModel.getHash();
        byte[] hashToCompare = biometricModelToCompare.getHash();
        int outputLength = config.getOutputLength();
        // The index is cast to `LocalIndexOperations`, so an index of any other type fails here
        // with ClassCastException when `apply` runs, not at subscription.
        Single comparison = ((LocalIndexOperations) searchMarker).distanceBytes(hash, hashToCompare, outputLength);
        TimingRecorder timingRecorder = new TimingRecorder(time4Comparison, this.cache, this.biometricModel);
        Objects.requireNonNull(timingRecorder, "onSuccess is null");
        // Wrapping in a do-on-success operator means the timing callback runs only when the
        // distance `Single` succeeds, never on error.
        Single withTiming = new SingleDoOnSuccess<>(comparison, timingRecorder);
        // Pass each new single through the assembly hook when one is set
        Function assemblyHook = RxHooks.Assembly.onSingleAssembly;
        Single timed = assemblyHook != null ? (Single) RxHooks.Assembly.apply(assemblyHook, withTiming) : withTiming;
        MatchResultMapper mapper = new MatchResultMapper(this.provider, config, this.biometricModel);
        Objects.requireNonNull(mapper, "mapper is null");
        // The mapper wraps the timed `Single`, so it receives the distance result only after the
        // timing callback has run.
        Single mapped = new SingleMap<>(timed, mapper);
        Function mappedAssemblyHook = RxHooks.Assembly.onSingleAssembly;
        // Each newly created `Single` goes through the assembly hook, the same way RxJava's own
        // operators treat the singles they create.
        return mappedAssemblyHook != null ? (Single) RxHooks.Assembly.apply(mappedAssemblyHook, mapped) : mapped;
    }
}
