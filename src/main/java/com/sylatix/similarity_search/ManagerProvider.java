/*
 * Provider that returns a new SimilaritySearchManagerImpl on each get call, built from the
 * RxSimilaritySearchManager that the wrapped provider yields; any other type fails the cast.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.manager.rx_search.RxSimilaritySearchManager;

import javax.inject.Provider;

public final class ManagerProvider
        implements Provider {
    public final Provider provider;

    public ManagerProvider(Provider path) {
        this.provider = path;
    }

    @Override
    public Object get() {
        return new SimilaritySearchManagerImpl((RxSimilaritySearchManager) this.provider.get());
    }
}
