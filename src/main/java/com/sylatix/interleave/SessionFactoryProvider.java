/*
 * Assembles a TransformationManagerImpl. Each get call asks the six wrapped providers, in the
 * order listed, for the pipeline, permutation inserter, IT2 persistence, component codec, metric
 * manager and placeholder SDK. It casts each result and passes them to the constructor. A wrapped
 * provider that creates new objects therefore yields fresh dependencies on every get.
 */
package com.sylatix.interleave;

import com.sylatix.it2.external.IT2PersistenceProvider;
import com.sylatix.metric.domain.manager.metric.MetricManager;

import javax.inject.Provider;

public final class SessionFactoryProvider implements Provider {
    public final Provider stateProvider;
    public final Provider permutationProvider;
    public final Provider sdkPlaceholderProvider;
    public final Provider recordProvider;
    public final Provider persistenceProvider;
    public final Provider metricManagerProvider;

    /**
     * The parameter order puts persistence before record and the SDK placeholder last, unlike the
     * field order. Because every parameter is an untyped Provider, swapping two still compiles but
     * fails with ClassCastException in get.
     */
    public SessionFactoryProvider(Provider stateProvider, Provider permutationProvider, Provider persistenceProvider, Provider recordProvider, Provider metricManagerProvider, Provider sdkPlaceholderProvider) {
        this.stateProvider = stateProvider;
        this.permutationProvider = permutationProvider;
        this.sdkPlaceholderProvider = sdkPlaceholderProvider;
        this.recordProvider = recordProvider;
        this.persistenceProvider = persistenceProvider;
        this.metricManagerProvider = metricManagerProvider;
    }

    @Override
    public final Object get() {
        SeededTransformPipeline pipeline = (SeededTransformPipeline) this.stateProvider.get();
        PermutationInserter permutationDao = (PermutationInserter) this.permutationProvider.get();
        IT2PersistenceProvider persistence = (IT2PersistenceProvider) this.persistenceProvider.get();
        ComponentCodec recordRequestCreator = (ComponentCodec) this.recordProvider.get();
        MetricManager metricManager = (MetricManager) this.metricManagerProvider.get();
        SdkPlaceholder reportSDK = (SdkPlaceholder) this.sdkPlaceholderProvider.get();

        // The constructor argument order here must match TransformationManagerImpl's parameter
        // order.
        return new TransformationManagerImpl(pipeline, permutationDao, persistence, recordRequestCreator, metricManager, reportSDK);
    }
}
