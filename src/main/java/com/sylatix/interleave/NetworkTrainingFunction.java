/*
 * Acts as an RxJava mapper that ignores its Unit input and returns a Single which runs one
 * template through SeededTransformPipeline, checks the output with InputValidator, and reports
 * timing metrics on success or failure. Every parameter of the run comes from the fields:
 * dimensions, norms and discretizer bounds from the configuration, permutations and key from the
 * Permutation, and modality and vendor for the metric records.
 */
package com.sylatix.interleave;

import com.sylatix.it2.data.model.IT2ConfigurationData;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import java.util.Objects;

import kotlin.Unit;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError;
import o.AssemblyHooks;

/**
 * Transforms a template with the stored permutation and records metrics for the result.
 */
public final class NetworkTrainingFunction implements Function {
    public final double[] template;
    public final Permutation parameters;
    public final Modality modality;
    public final Vendor vendor;
    public final TransformationManagerImpl model;
    public final IT2ConfigurationData config;
    /**
     * May be null; that case drops the discretizer parameters from the transform.
     */
    public final NumericRange discretizer;

    public NetworkTrainingFunction(TransformationManagerImpl model, double[] template, Permutation parameters, IT2ConfigurationData config, NumericRange discretizer, Modality modality, Vendor vendor) {
        this.model = model;
        this.template = template;
        this.parameters = parameters;
        this.config = config;
        this.discretizer = discretizer;
        this.modality = modality;
        this.vendor = vendor;
    }

    @Override
    public final Object apply(Object it) {
        Unit unit = (Unit) it;
        // The start time is taken when apply runs, not at subscription, so any delay before
        // subscribing is counted in the recorded duration.
        long start = System.currentTimeMillis();
        SeededTransformPipeline transformationRepository = this.model.transformationRepository;
        // The template is wrapped as a one-row batch; discretizer parameters are passed only when
        // a NumericRange is set, otherwise null is passed.
        Single transformAsync = SeededTransformPipeline.transformAsync(new double[][]{this.template},
                new TokenizerParams(this.config.getDimIn(), this.config.getDimNb(),
                        this.config.getDimOut(), this.parameters.permuteIn, this.parameters.permuteOut,
                        this.config.getNormIn(), this.config.getNormOut()), this.parameters.key,
                this.discretizer != null ? new DiscretizerParams(this.config.getDiscretizerMin(),
                        this.config.getDiscretizerMax(), this.discretizer) : null);
        InputValidator validateKeysData = new InputValidator(this.model, this.config);
        Objects.requireNonNull(validateKeysData, "mapper is null");
        Single single = new SingleMap(transformAsync, validateKeysData);
        Function onSingleCreate = AssemblyHooks.valueOf.onSingleAssembly;
        if (onSingleCreate != null) {
            single = (Single) AssemblyHooks.valueOf.values(onSingleCreate, single);
        }
        MetricRecorder metricRecorder = new MetricRecorder(start, this.model, this.modality, this.vendor);
        Objects.requireNonNull(metricRecorder, "onSuccess is null");
        // Success is recorded after validation, so only runs whose InputValidator step completes
        // are recorded as successes.
        Single doOnSuccess = new SingleDoOnSuccess(single, metricRecorder);
        Function onSingleCreate2 = AssemblyHooks.valueOf.onSingleAssembly;
        if (onSingleCreate2 != null) {
            doOnSuccess = (Single) AssemblyHooks.valueOf.values(onSingleCreate2, doOnSuccess);
        }
        ErrorMetricReporter errorMetricReporter = new ErrorMetricReporter(start, this.model, this.modality, this.vendor);
        Objects.requireNonNull(errorMetricReporter, "onError is null");
        // The error hook sits outermost, so it sees failures from the transform, from validation
        // and from the success recorder alike.
        Single doOnError = new SingleDoOnError(doOnSuccess, errorMetricReporter);
        Function onSingleCreate3 = AssemblyHooks.valueOf.onSingleAssembly;
        return onSingleCreate3 != null ? (Single) AssemblyHooks.valueOf.values(onSingleCreate3, doOnError)
                : doOnError;
    }
}
