/*
 * Rx mapping function that turns a Pair of a Permutation and an IT2ConfigurationData into the
 * result of the manager's createValidatedTokenSource. The input data, modality and vendor are
 * fixed at construction, so one instance applies the same data to every pair it receives.
 */
package com.sylatix.interleave;

import com.sylatix.it2.data.model.IT2ConfigurationData;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import kotlin.Pair;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

public final class ResultCalculator implements Function {
    public final TransformationManagerImpl manager;
    public final double[] data;
    public final Modality userToken;
    public final Vendor userVendor;

    public ResultCalculator(TransformationManagerImpl manager, double[] data, Modality modality, Vendor vendor) {
        this.manager = manager;
        this.data = data;
        this.userToken = modality;
        this.userVendor = vendor;
    }

    @Override
    public final Object apply(Object value) {
        Pair pair = (Pair) value;
        // The pair's first element is cast to Permutation and its second to IT2ConfigurationData.
        // The final argument passed on is always null here, and a null pair throws
        // NullPointerException.
        if (pair != null) {
            Permutation permutation = (Permutation) pair.component1();
            IT2ConfigurationData configuration = (IT2ConfigurationData) pair.component2();
            return this.manager.createValidatedTokenSource(this.data, permutation, configuration, this.userToken, this.userVendor, null);
        }
        NullPointerException exception = new NullPointerException(NullChecks.nullParameterMessage("<name for destructuring parameter 0>"));
        throw NullChecks.sanitizeStackTrace(exception, NullChecks.class.getName());
    }
}
