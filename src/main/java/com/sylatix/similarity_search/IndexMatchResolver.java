/*
 * Provider that builds a new TimedSearchFactory on every get() call from a FileDataProvider and a
 * TimeCollector, each fetched from its own provider at that moment.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.external.FileDataProvider;

import javax.inject.Provider;

public final class IndexMatchResolver implements Provider {
    public final Provider fileProvider;
    public final Provider tokenProvider;

    public IndexMatchResolver(Provider fileProvider, Provider tokenProvider) {
        this.fileProvider = fileProvider;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public Object get() {
        FileDataProvider fileDataProvider = (FileDataProvider) this.fileProvider.get();
        // tokenProvider must yield a TimeCollector, and any other type fails this cast.
        TimeCollector timeCollector = (TimeCollector) this.tokenProvider.get();
        return new TimedSearchFactory(fileDataProvider, timeCollector);
    }
}
