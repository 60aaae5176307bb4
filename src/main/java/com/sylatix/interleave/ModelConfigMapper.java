/*
 * Builds a Permutation from a nested pair holding a double[] key and two int[] arrays. The vendor,
 * modality, version and config id come from the configuration captured at construction.
 */
package com.sylatix.interleave;

import com.sylatix.it2.data.model.IT2ConfigurationData;

import kotlin.Pair;

import lib.Mapper;
import o.NullChecks;

public final class ModelConfigMapper implements Mapper {
    public final IT2ConfigurationData configurationData;

    public ModelConfigMapper(IT2ConfigurationData configurationData) {
        this.configurationData = configurationData;
    }

    @Override
    public final Object apply(Object obj) {
        Pair pair = (Pair) obj;
        if (pair == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("<name for destructuring parameter 0>")), NullChecks.class.getName());
        }
        // Expected shape is Pair(key, Pair(int[], int[])), and the two int arrays are passed in
        // that order; any other layout fails these casts with ClassCastException.
        double[] key = (double[]) pair.component1();
        pair = (Pair) pair.component2();
        int[] permuteIn = (int[]) pair.getFirst();
        return new Permutation(permuteIn, (int[]) pair.getSecond(), key, this.configurationData.getVendor(), this.configurationData.getModality(), this.configurationData.getVersion(), this.configurationData.getConfigId());
    }
}
