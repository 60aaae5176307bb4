/*
 * Turns a pair of seed byte arrays into one Single that emits Pair(samples, vectors), sized from
 * the captured configuration. The second bytes seed createSeededSamples with size argument dimNb,
 * and the first bytes seed createSeededVectors with dimNb + dimIn. Single.zip then subscribes to
 * both and hands their results to PairCombiner.
 */
package com.sylatix.interleave;

import com.sylatix.it2.data.model.IT2ConfigurationData;

import kotlin.Pair;

import lib.Mapper;
import o.NullChecks;
import io.reactivex.rxjava3.core.Single;

public final class PairDecoder implements Mapper {
    public final TransformationManagerImpl transformationManager;
    public final IT2ConfigurationData configurationData;

    public PairDecoder(TransformationManagerImpl transformationManager, IT2ConfigurationData configurationData) {
        this.transformationManager = transformationManager;
        this.configurationData = configurationData;
    }

    @Override
    public final Object apply(Object obj) {
        Pair pair = (Pair) obj;
        if (pair == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("<name for destructuring parameter 0>")), NullChecks.class.getName());
        }
        byte[] firstBytes = (byte[]) pair.component1();
        byte[] secondBytes = (byte[]) pair.component2();
        Single samples = SeededTransformPipeline.createSeededSamples(this.configurationData.getDimNb(), secondBytes);
        int dimIn = this.configurationData.getDimIn();
        // zip emits only after both sources succeed and fails if either fails. The samples result
        // becomes PairCombiner's key argument, so it must be a double[]. With dimNb 8 and dimIn 4,
        // the vectors size argument is 12.
        return Single.zip(samples, SeededTransformPipeline.createSeededVectors(this.configurationData.getDimNb() + dimIn, firstBytes), PairCombiner.INSTANCE);
    }
}
