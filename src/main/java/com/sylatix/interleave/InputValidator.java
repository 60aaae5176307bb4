/*
 * RxJava mapping step that validates the first token vector against the configuration. Of the
 * incoming double[][], only row 0 is checked and passed on, and any later rows are dropped. The
 * row is boxed to Double[] for ConfigInputValidator, and a failed check becomes an
 * IT2ValidationError thrown into the stream.
 */
package com.sylatix.interleave;

import com.sylatix.it2.data.exception.IT2ValidationError;
import com.sylatix.it2.data.model.IT2ConfigurationData;

import java.util.NoSuchElementException;

import kotlin.collections.ArraysKt;

import io.reactivex.rxjava3.functions.Function;
import o.zzfr;

public final class InputValidator implements Function {
    public final TransformationManagerImpl manager;
    public final IT2ConfigurationData config;

    public InputValidator(TransformationManagerImpl transformationManagerImpl, IT2ConfigurationData iT2ConfigurationData) {
        this.manager = transformationManagerImpl;
        this.config = iT2ConfigurationData;
    }

    @Override
    public final Object apply(Object obj) {
        double[][] it2Tokens = (double[][]) obj;
        if (it2Tokens == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("it2Tokens")), zzfr.class.getName());
        }
        if (it2Tokens == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("<this>")), zzfr.class.getName());
        }
        // An empty outer array has no first row, so it fails with NoSuchElementException before
        // any validation runs.
        if (it2Tokens.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        double[] dArr = it2Tokens[0];
        TransformationManagerImpl transformationManagerImpl = this.manager;
        IT2ConfigurationData iT2ConfigurationData = this.config;
        double[] inputData = dArr;
        SdkPlaceholder validatorSet = transformationManagerImpl.validatorSet;
        Double[] DoubleCompanionObject = ArraysKt.toTypedArray(inputData);
        if (iT2ConfigurationData == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("config")), zzfr.class.getName());
        }
        // A new validator is built on each call from the configuration this step was given.
        ConfigInputValidator validator = new ConfigInputValidator(iT2ConfigurationData);
        IT2ValidationError validationError = validator.isValid(DoubleCompanionObject) ? null : new IT2ValidationError(validator.getErrorMessage(DoubleCompanionObject));
        if (validationError == null) {
            // The same row array that came in is returned, not the boxed copy.
            return dArr;
        }
        throw validationError;
    }
}
