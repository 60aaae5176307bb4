package com.sylatix.similarity_search;

import com.sylatix.similarity_search.external.GuidMappingProvider;

import o.AndroidUtilsLight;
import o.Provider2;
import o.WakeLockTracker;

public final class SimilaritySearchProvider implements WakeLockTracker {
    public final Provider2 guidProvider;
    public final Provider2 timeCollectorSource;

    public SimilaritySearchProvider(WakeLockTracker guidProvider, AndroidUtilsLight timeCollectorSource) {
        this.guidProvider = guidProvider;
        this.timeCollectorSource = timeCollectorSource;
    }

    /**
     * Builds a new MatchingDependencies on every call and pulls both dependencies from their
     * providers each time; nothing is cached.
     */
    @Override
    public final Object get() {
        return new MatchingDependencies((GuidMappingProvider) this.guidProvider.get(), (TimeCollector) this.timeCollectorSource.get());
    }
}
