/*
 * Turns a Pair of a Permutation and a configuration into a call to
 * TransformationManagerImpl.createValidatedTokenSource. It adds the input vector, modality and
 * vendor fixed at construction, plus the shared ByteRange instance. The same input array reference
 * is passed for every pair mapped.
 */
package com.sylatix.interleave;

import com.sylatix.it2.data.model.IT2ConfigurationData;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import kotlin.Pair;

import lib.Mapper;
import o.NullChecks;

public final class ModelRunner implements Mapper {
    public final TransformationManagerImpl transformationManager;
    public final double[] input;
    public final Modality modality;
    public final Vendor vendor;

    public ModelRunner(TransformationManagerImpl transformationManager, double[] input, Modality modality, Vendor vendor) {
        this.transformationManager = transformationManager;
        this.input = input;
        this.modality = modality;
        this.vendor = vendor;
    }

    @Override
    public final Object apply(Object obj) {
        Pair pair = (Pair) obj;
        // A null pair is rejected before destructuring; a pair whose elements are not a
        // Permutation and an IT2ConfigurationData fails the casts.
        if (pair == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("<name for destructuring parameter 0>")), NullChecks.class.getName());
        }
        return this.transformationManager.createValidatedTokenSource(this.input, (Permutation) pair.component1(), (IT2ConfigurationData) pair.component2(), this.modality, this.vendor, ByteRange.INSTANCE);
    }
}
