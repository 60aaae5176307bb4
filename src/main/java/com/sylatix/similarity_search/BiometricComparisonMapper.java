/*
 * Turns a pair of a candidate list and a ConfigData into a search `Single`. An empty candidate
 * list short-circuits to a `Single` of an empty list without touching the service. Otherwise it
 * calls the service's `search` with the list, the model's vendor and modality, the shared result
 * cache and the config.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.model.ConfigData;
import com.sylatix.utils_data.BiometricModel;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import o.NullChecks;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

public final class BiometricComparisonMapper implements Function {
    public final SimilaritySearchService comparator;
    public final BiometricModel biometricModel;
    public final HashMap resultCache;

    public BiometricComparisonMapper(SimilaritySearchService comparator, BiometricModel biometricModel, HashMap resultCache) {
        this.comparator = comparator;
        this.biometricModel = biometricModel;
        this.resultCache = resultCache;
    }

    @Override
    public final Object apply(Object input) {
        Pair result = (Pair) input;
        if (result == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("result")), NullChecks.class.getName());
        }
        Single single;
        // The pair's first element must be a List and its second a ConfigData, or the casts throw
        // ClassCastException.
        if (((List) result.getFirst()).isEmpty()) {
            single = Single.just(CollectionsKt.emptyList());
            if (single == null) {
                throw NullChecks.sanitizeStackTrace(new NullPointerException(), NullChecks.class.getName());
            }
        } else {
            single = this.comparator.search((List) result.getFirst(), this.biometricModel.getVendor(), this.biometricModel.getModality(), this.resultCache, (ConfigData) result.getSecond());
        }

        return single;
    }
}
