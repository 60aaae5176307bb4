/*
 * Provider that assembles a SimilaritySearchService on every get() call from six injected
 * providers, one per constructor argument of the service. Each dependency is fetched through its
 * provider at call time, so those providers decide whether the dependencies are shared. The
 * service itself is always a new instance.
 */
package com.sylatix.similarity_search;

import com.sylatix.metric.domain.manager.metric.MetricManager;

import javax.inject.Provider;

public final class DeduplicationEngine implements Provider {
    public final Provider metadataProvider;
    public final Provider workProvider;
    public final Provider scoreProvider;
    public final Provider configProvider;
    public final Provider normalizedScoreProvider;
    public final Provider metricManagerProvider;

    public DeduplicationEngine(Provider metadataProvider, Provider workProvider, Provider scoreProvider, Provider configProvider, Provider normalizedScoreProvider, Provider metricManagerProvider) {
        this.metadataProvider = metadataProvider;
        this.workProvider = workProvider;
        this.scoreProvider = scoreProvider;
        this.configProvider = configProvider;
        this.normalizedScoreProvider = normalizedScoreProvider;
        this.metricManagerProvider = metricManagerProvider;
    }

    @Override
    public Object get() {
        // Each result is cast to the type the service constructor expects, and a provider wired to
        // another type fails here with a ClassCastException. The pairing is: metadataProvider
        // gives the IndexRepository, workProvider the SearchListener, scoreProvider the
        // SimilarityMarker and configProvider the TimedSearchFactory.
        IndexRepository indexRepository = (IndexRepository) this.metadataProvider.get();
        SearchListener searchListener = (SearchListener) this.workProvider.get();
        SimilarityMarker similarityMarker = (SimilarityMarker) this.scoreProvider.get();
        TimedSearchFactory timedSearchFactory = (TimedSearchFactory) this.configProvider.get();
        NormalizedScoreRepository normalizedScoreRepository = (NormalizedScoreRepository) this.normalizedScoreProvider.get();
        MetricManager metricManager = (MetricManager) this.metricManagerProvider.get();
        return new SimilaritySearchService(indexRepository, searchListener, similarityMarker, timedSearchFactory, normalizedScoreRepository, metricManager);
    }
}
