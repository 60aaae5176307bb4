/*
 * Assembles lazy RxJava Single pipelines that turn a template vector into a token for one modality
 * and vendor. Each of the four transform methods runs the same front half: loadConfiguration reads
 * the stored configuration and maps it through IT2ConfigValidator, ConfigCheckMapper flat-maps
 * that result, and the outcome goes to a per-format mapper (ModelRunner, ResultCalculator,
 * IT2PermutationMapper or ShortTokenMapper); the byte, int and short variants then add a
 * conversion map. Persistence reads sit in Single.fromCallable, so they run only when a subscriber
 * subscribes. Each stage built here is passed through the onSingleAssembly hook when one is set.
 */
package com.sylatix.interleave;

import com.sylatix.it2.data.exception.IT2ValidationError;
import com.sylatix.it2.data.manager.rx_transformation.RxIT2TransformationManager;
import com.sylatix.it2.data.model.IT2AuxiliaryData;
import com.sylatix.it2.data.model.IT2ConfigurationData;
import com.sylatix.it2.external.IT2PersistenceProvider;
import com.sylatix.metric.domain.manager.metric.MetricManager;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap;
import o.RxHooks;
import io.reactivex.rxjava3.core.Single;

public final class TransformationManagerImpl implements RxIT2TransformationManager {
    /**
     * Fields are final and set once in the constructor; the mapper objects built below receive
     * this manager and can reach them.
     */
    public final SeededTransformPipeline transformationRepository;
    public final PermutationInserter cacheRepository;
    /**
     * Source of stored configurations and auxiliary data; it is only read from inside fromCallable
     * lambdas, so reads happen at subscription time.
     */
    public final IT2PersistenceProvider persistenceProvider;
    public final ComponentCodec encryptionRepository;
    public final MetricManager metricManager;
    public final SdkPlaceholder validatorSet;

    /**
     * Each dependency is checked for null through NullChecks.throwParameterIsNull before any field
     * is assigned.
     */
    public TransformationManagerImpl(SeededTransformPipeline seededTransformPipeline, PermutationInserter permutationInserter, IT2PersistenceProvider iT2PersistenceProvider, ComponentCodec componentCodec, MetricManager metricManager, SdkPlaceholder sdkPlaceholder) {
        if (seededTransformPipeline == null) {
            NullChecks.throwParameterIsNull("it2TransformationRepository");
        }
        if (permutationInserter == null) {
            NullChecks.throwParameterIsNull("it2CacheRepository");
        }
        if (iT2PersistenceProvider == null) {
            NullChecks.throwParameterIsNull("it2PersistenceProvider");
        }
        if (componentCodec == null) {
            NullChecks.throwParameterIsNull("it2EncryptionRepository");
        }
        if (metricManager == null) {
            NullChecks.throwParameterIsNull("metricManager");
        }
        if (sdkPlaceholder == null) {
            NullChecks.throwParameterIsNull("validatorSet");
        }
        this.transformationRepository = seededTransformPipeline;
        this.cacheRepository = permutationInserter;
        this.persistenceProvider = iT2PersistenceProvider;
        this.encryptionRepository = componentCodec;
        this.metricManager = metricManager;
        this.validatorSet = sdkPlaceholder;
    }

    /**
     * Returns a Single of the byte token: configuration for modality and vendor, then
     * ConfigCheckMapper, then ModelRunner over the template, then DoubleArrayToByteArray. The
     * three null checks throw at call time, so null arguments never go through the Single's error
     * channel; all later failures arrive as onError.
     */
    @Override
    public final Single transformTemplateToByteToken(double[] template, Modality modality, Vendor vendor) {
        if (template == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("template")), NullChecks.class.getName());
        }
        if (modality == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("modality")), NullChecks.class.getName());
        }
        if (vendor == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("vendor")), NullChecks.class.getName());
        }
        Single configuration = loadConfiguration(modality, vendor);
        // Mapper objects are created at assembly time, once per call; the work they describe runs
        // only when the returned Single is subscribed.
        ConfigCheckMapper auxiliaryLoader = new ConfigCheckMapper(this);
        Objects.requireNonNull(auxiliaryLoader, "mapper is null");
        Single withAuxiliary = new SingleFlatMap<>(configuration, auxiliaryLoader);
        // A SingleFlatMap built with new applies no assembly hook by itself, so the hook is
        // applied here by hand; with no hook set, the stage is used unchanged.
        Function hook = RxHooks.Plugins.onSingleAssembly;
        if (hook != null) {
            withAuxiliary = (Single) RxHooks.Plugins.apply(hook, withAuxiliary);
        }
        NullChecks.checkNotNullExpressionValue(withAuxiliary, "");
        ModelRunner runner = new ModelRunner(this, template, modality, vendor);
        Objects.requireNonNull(runner, "mapper is null");
        // Flat-mapped because ModelRunner returns a Single for each configuration, which is then
        // subscribed to; its value is what passes on.
        Single transformed = new SingleFlatMap<>(withAuxiliary, runner);
        Function transformHook = RxHooks.Plugins.onSingleAssembly;
        // The ternary does the same hook step as the if blocks, just without reassigning.
        Single hooked = transformHook != null ? (Single) RxHooks.Plugins.apply(transformHook, transformed) : transformed;
        DoubleArrayToByteArray converter = DoubleArrayToByteArray.INSTANCE;
        Objects.requireNonNull(converter, "mapper is null");
        // A plain map: DoubleArrayToByteArray converts the value synchronously, and if it throws,
        // the Single ends with that error.
        Single converted = new SingleMap<>(hooked, converter);
        Function convertHook = RxHooks.Plugins.onSingleAssembly;
        if (convertHook != null) {
            converted = (Single) RxHooks.Plugins.apply(convertHook, converted);
        }
        NullChecks.checkNotNullExpressionValue(converted, "");
        return converted;
    }

    /**
     * Returns a Single of the double token; same front half as the byte variant but with
     * ResultCalculator, and its result is returned with no conversion stage.
     */
    @Override
    public final Single transformTemplateToDoubleToken(double[] template, Modality modality, Vendor vendor) {
        if (template == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("template")), NullChecks.class.getName());
        }
        if (modality == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("modality")), NullChecks.class.getName());
        }
        if (vendor == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("vendor")), NullChecks.class.getName());
        }
        Single configuration = loadConfiguration(modality, vendor);
        ConfigCheckMapper auxiliaryLoader = new ConfigCheckMapper(this);
        Objects.requireNonNull(auxiliaryLoader, "mapper is null");
        Single withAuxiliary = new SingleFlatMap<>(configuration, auxiliaryLoader);
        Function hook = RxHooks.Plugins.onSingleAssembly;
        if (hook != null) {
            withAuxiliary = (Single) RxHooks.Plugins.apply(hook, withAuxiliary);
        }
        NullChecks.checkNotNullExpressionValue(withAuxiliary, "");
        // ResultCalculator receives the same four inputs as the other per-format mappers.
        ResultCalculator calculator = new ResultCalculator(this, template, modality, vendor);
        Objects.requireNonNull(calculator, "mapper is null");
        Single transformed = new SingleFlatMap<>(withAuxiliary, calculator);
        Function transformHook = RxHooks.Plugins.onSingleAssembly;
        if (transformHook != null) {
            transformed = (Single) RxHooks.Plugins.apply(transformHook, transformed);
        }
        NullChecks.checkNotNullExpressionValue(transformed, "");
        return transformed;
    }

    /**
     * Returns a Single of the int token: the IT2PermutationMapper result is mapped through
     * DoublesToIntsFunction at the end.
     */
    @Override
    public final Single transformTemplateToIntToken(double[] template, Modality modality, Vendor vendor) {
        if (template == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("template")), NullChecks.class.getName());
        }
        if (modality == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("modality")), NullChecks.class.getName());
        }
        if (vendor == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("vendor")), NullChecks.class.getName());
        }
        Single configuration = loadConfiguration(modality, vendor);
        ConfigCheckMapper auxiliaryLoader = new ConfigCheckMapper(this);
        Objects.requireNonNull(auxiliaryLoader, "mapper is null");
        Single withAuxiliary = new SingleFlatMap<>(configuration, auxiliaryLoader);
        Function hook = RxHooks.Plugins.onSingleAssembly;
        if (hook != null) {
            withAuxiliary = (Single) RxHooks.Plugins.apply(hook, withAuxiliary);
        }
        NullChecks.checkNotNullExpressionValue(withAuxiliary, "");
        IT2PermutationMapper permutationMapper = new IT2PermutationMapper(this, template, modality, vendor);
        Objects.requireNonNull(permutationMapper, "mapper is null");
        Single transformed = new SingleFlatMap<>(withAuxiliary, permutationMapper);
        Function transformHook = RxHooks.Plugins.onSingleAssembly;
        Single hooked = transformHook != null ? (Single) RxHooks.Plugins.apply(transformHook, transformed) : transformed;
        // DoublesToIntsFunction is a shared singleton, so the same converter serves every call.
        DoublesToIntsFunction converter = DoublesToIntsFunction.INSTANCE;
        Objects.requireNonNull(converter, "mapper is null");
        Single converted = new SingleMap<>(hooked, converter);
        Function convertHook = RxHooks.Plugins.onSingleAssembly;
        if (convertHook != null) {
            converted = (Single) RxHooks.Plugins.apply(convertHook, converted);
        }
        NullChecks.checkNotNullExpressionValue(converted, "");
        return converted;
    }

    /**
     * Returns a Single of the short token: the ShortTokenMapper result is mapped through
     * ShortArrayConverter at the end.
     */
    @Override
    public final Single transformTemplateToShortToken(double[] template, Modality modality, Vendor vendor) {
        if (template == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("template")), NullChecks.class.getName());
        }
        if (modality == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("modality")), NullChecks.class.getName());
        }
        if (vendor == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("vendor")), NullChecks.class.getName());
        }
        Single configuration = loadConfiguration(modality, vendor);
        ConfigCheckMapper auxiliaryLoader = new ConfigCheckMapper(this);
        Objects.requireNonNull(auxiliaryLoader, "mapper is null");
        Single withAuxiliary = new SingleFlatMap<>(configuration, auxiliaryLoader);
        Function hook = RxHooks.Plugins.onSingleAssembly;
        if (hook != null) {
            withAuxiliary = (Single) RxHooks.Plugins.apply(hook, withAuxiliary);
        }
        NullChecks.checkNotNullExpressionValue(withAuxiliary, "");
        ShortTokenMapper shortMapper = new ShortTokenMapper(this, template, modality, vendor);
        Objects.requireNonNull(shortMapper, "mapper is null");
        Single transformed = new SingleFlatMap<>(withAuxiliary, shortMapper);
        Function transformHook = RxHooks.Plugins.onSingleAssembly;
        Single hooked = transformHook != null ? (Single) RxHooks.Plugins.apply(transformHook, transformed) : transformed;
        ShortArrayConverter converter = ShortArrayConverter.INSTANCE;
        Objects.requireNonNull(converter, "mapper is null");
        Single converted = new SingleMap<>(hooked, converter);
        Function convertHook = RxHooks.Plugins.onSingleAssembly;
        if (convertHook != null) {
            converted = (Single) RxHooks.Plugins.apply(convertHook, converted);
        }
        NullChecks.checkNotNullExpressionValue(converted, "");
        return converted;
    }

    /** Whether the configuration belongs to the given modality and vendor, ignoring case. */
    public static final boolean matchesConfiguration(TransformationManagerImpl manager, IT2ConfigurationData config, Modality modality, Vendor vendor) {
        // Both names must match; StringsKt.equals with ignoreCase true treats "ABC" and "abc" as
        // equal, and two nulls as equal too, while a single null side fails.
        return StringsKt.equals(modality.getName(), config.getModality(), true)
                && StringsKt.equals(vendor.getName(), config.getVendor(), true);
    }

    /**
     * Builds a Single that first runs validateTemplate for the config and only then flat-maps into
     * NetworkTrainingFunction, which is given the template, auxiliary data, config, range,
     * modality and vendor; a validation error ends the Single before that mapper runs.
     */
    public final Single createValidatedTokenSource(double[] template, Permutation auxiliary, IT2ConfigurationData config, Modality modality,
            Vendor vendor, NumericRange range) {
        // fromCallable defers the check to subscription, so a length mismatch reaches the
        // subscriber as onError rather than being thrown from this method.
        Single validation = Single.fromCallable((Callable<Unit>) () -> validateTemplate(this, config, template));
        NetworkTrainingFunction rangeMapper = new NetworkTrainingFunction(this, template, auxiliary, config, range, modality, vendor);
        Objects.requireNonNull(rangeMapper, "mapper is null");
        // The Unit from validation carries no data; every input is fixed in
        // NetworkTrainingFunction's constructor.
        Single transformed = new SingleFlatMap<>(validation, rangeMapper);
        Function hook = RxHooks.Plugins.onSingleAssembly;
        if (hook != null) {
            transformed = (Single) RxHooks.Plugins.apply(hook, transformed);
        }
        NullChecks.checkNotNullExpressionValue(transformed, "");
        return transformed;
    }

    /**
     * Throws IT2ValidationError when InputShapeValidator, built from config, reports that the
     * boxed template lacks the expected length, and otherwise returns Unit so it can serve as a
     * Callable result. The error message comes from mismatchMessage on the same array.
     */
    public static final Unit validateTemplate(TransformationManagerImpl manager, IT2ConfigurationData config, double[] template) {
        if (manager == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("this$0")), NullChecks.class.getName());
        }
        if (config == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("$config")), NullChecks.class.getName());
        }
        if (template == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("$template")), NullChecks.class.getName());
        }
        SdkPlaceholder validators = manager.validatorSet;
        // The validator is given a boxed Double[] copy of the template, with one Double object per
        // element.
        Double[] boxed = ArraysKt.toTypedArray(template);
        if (config == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("config")), NullChecks.class.getName());
        }
        InputShapeValidator validator = new InputShapeValidator(config);
        IT2ValidationError error;
        // The error is built first and thrown afterwards; inside fromCallable, RxJava turns the
        // throw into onError.
        if (validator.hasExpectedLength(boxed)) {
            error = null;
        } else {
            error = new IT2ValidationError(validator.mismatchMessage(boxed));
        }
        if (error != null) {
            throw error;
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds a Single that reads the auxiliary data for config, flat-maps it through
     * IT2AuxiliaryMapper and PairDecoder, maps the result with ModelConfigMapper, and flat-maps
     * that through IT2CompletionMapper. Each stage starts only after the previous one succeeds;
     * the first error skips all later stages and reaches the subscriber.
     */
    public final Single loadAuxiliaryData(IT2ConfigurationData config) {
        // In RxJava 3 a Single cannot carry null, so a null from getIT2AuxiliaryData ends this
        // chain with NullPointerException instead of passing null on.
        Single auxiliary = Single.fromCallable((Callable<IT2AuxiliaryData>) () -> readAuxiliaryData(this, config));
        IT2AuxiliaryMapper auxiliaryMapper = new IT2AuxiliaryMapper(this, config);
        Objects.requireNonNull(auxiliaryMapper, "mapper is null");
        // Flat-mapped: IT2AuxiliaryMapper returns a Single for the data read above, which is then
        // subscribed to.
        Single mapped = new SingleFlatMap<>(auxiliary, auxiliaryMapper);
        Function hook = RxHooks.Plugins.onSingleAssembly;
        Single hooked = hook != null ? (Single) RxHooks.Plugins.apply(hook, mapped) : mapped;
        PairDecoder decoder = new PairDecoder(this, config);
        Objects.requireNonNull(decoder, "mapper is null");
        Single decoded = new SingleFlatMap<>(hooked, decoder);
        Function decodeHook = RxHooks.Plugins.onSingleAssembly;
        Single hookedDecoded = decodeHook != null ? (Single) RxHooks.Plugins.apply(decodeHook, decoded) : decoded;
        ModelConfigMapper configMapper = new ModelConfigMapper(config);
        Objects.requireNonNull(configMapper, "mapper is null");
        // ModelConfigMapper is a synchronous map and, unlike the flat-mapped stages, returns its
        // value directly rather than a Single.
        Single configured = new SingleMap<>(hookedDecoded, configMapper);
        Function configHook = RxHooks.Plugins.onSingleAssembly;
        Single hookedConfigured = configHook != null ? (Single) RxHooks.Plugins.apply(configHook, configured) : configured;
        IT2CompletionMapper completionMapper = new IT2CompletionMapper(this);
        Objects.requireNonNull(completionMapper, "mapper is null");
        // IT2CompletionMapper is given this manager rather than config and flat-maps the
        // configured value into the final result.
        Single completed = new SingleFlatMap<>(hookedConfigured, completionMapper);
        Function completionHook = RxHooks.Plugins.onSingleAssembly;
        if (completionHook != null) {
            completed = (Single) RxHooks.Plugins.apply(completionHook, completed);
        }
        NullChecks.checkNotNullExpressionValue(completed, "");
        return completed;
    }

    /**
     * Looks up auxiliary data by the configuration's config id alone; modality and vendor play no
     * part in this lookup.
     */
    public static final IT2AuxiliaryData readAuxiliaryData(TransformationManagerImpl manager, IT2ConfigurationData config) {
        if (manager == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("this$0")), NullChecks.class.getName());
        }
        if (config == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("$config")), NullChecks.class.getName());
        }
        // An exception from the provider surfaces through fromCallable as onError.
        return manager.persistenceProvider.getIT2AuxiliaryData(config.getConfigId());
    }

    /**
     * Reads the configuration at subscription time and maps it through IT2ConfigValidator, which
     * holds the same modality and vendor; as a map, the validator either returns a value or throws
     * to end the chain.
     */
    public final Single loadConfiguration(Modality modality, Vendor vendor) {
        Single configuration = Single.fromCallable((Callable<IT2ConfigurationData>) () -> readConfiguration(this, modality, vendor));
        IT2ConfigValidator validator = new IT2ConfigValidator(this, modality, vendor);
        Objects.requireNonNull(validator, "mapper is null");
        // A null configuration from the provider never reaches IT2ConfigValidator, because
        // fromCallable emits NullPointerException instead.
        Single validated = new SingleMap<>(configuration, validator);
        Function hook = RxHooks.Plugins.onSingleAssembly;
        if (hook != null) {
            validated = (Single) RxHooks.Plugins.apply(hook, validated);
        }
        NullChecks.checkNotNullExpressionValue(validated, "");
        return validated;
    }

    /**
     * Reads the configuration for the modality and vendor pair; nothing is cached here, so every
     * subscription repeats the read.
     */
    public static final IT2ConfigurationData readConfiguration(TransformationManagerImpl manager, Modality modality, Vendor vendor) {
        if (manager == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("this$0")), NullChecks.class.getName());
        }
        if (modality == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("$modality")), NullChecks.class.getName());
        }
        if (vendor == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("$vendor")), NullChecks.class.getName());
        }
        return manager.persistenceProvider.getIT2Configuration(modality, vendor);
    }
}
