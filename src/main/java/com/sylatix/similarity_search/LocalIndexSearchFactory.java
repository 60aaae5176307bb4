/*
 * Builds a new IndexRepository on every get call from three injected providers. Their results are
 * cast to SearchResultMarker, SearchMarker and TimedSearchFactory, in constructor order.
 */
package com.sylatix.similarity_search;

import javax.inject.Provider;

public final class LocalIndexSearchFactory implements Provider {
    public final Provider configProvider;
    public final Provider indexProvider;
    public final Provider metadataProvider;
    @Override
    public final Object get() {
        return new IndexRepository((SearchResultMarker) configProvider.get(), (SearchMarker) indexProvider.get(), (TimedSearchFactory) metadataProvider.get());
    }

    /**
     * Parameters are stored by position, so the first provider must yield a SearchResultMarker,
     * the second a SearchMarker and the third a TimedSearchFactory, or get throws
     * ClassCastException.
     */
    public LocalIndexSearchFactory(Provider dispatchProvider, Provider identifierProvider, Provider schedulerProvider) {
        this.configProvider = dispatchProvider;
        this.indexProvider = identifierProvider;
        this.metadataProvider = schedulerProvider;
    }
}
