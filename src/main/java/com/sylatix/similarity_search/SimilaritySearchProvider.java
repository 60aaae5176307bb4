/*
 * Dagger factory that, on each get, reads the current GuidMappingProvider and TimeCollector from
 * its two providers and builds a new MatchingDependencies from them. Nothing is cached here.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.external.GuidMappingProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SimilaritySearchProvider implements Factory {
    public final Provider guidProvider;
    public final Provider timeCollectorSource;

    public SimilaritySearchProvider(Provider guidProvider, Provider timeCollectorSource) {
        this.guidProvider = guidProvider;
        this.timeCollectorSource = timeCollectorSource;
    }

    @Override
    public final Object get() {
        return new MatchingDependencies((GuidMappingProvider) this.guidProvider.get(), (TimeCollector) this.timeCollectorSource.get());
    }
}
