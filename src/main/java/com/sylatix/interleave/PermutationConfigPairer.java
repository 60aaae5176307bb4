package com.sylatix.interleave;

import com.sylatix.it2.data.model.IT2ConfigurationData;

import kotlin.TuplesKt;
import io.reactivex.rxjava3.functions.Function;

/**
 * Pairs a loaded permutation with the configuration it belongs to, as (Permutation,
 * IT2ConfigurationData), the pair the token mappers take apart.
 */
public final class PermutationConfigPairer implements Function {
    public final IT2ConfigurationData config;

    public PermutationConfigPairer(IT2ConfigurationData config) {
        this.config = config;
    }

    @Override
    public final Object apply(Object permutation) {
        return TuplesKt.to((Permutation) permutation, this.config);
    }
}
