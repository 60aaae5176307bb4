/*
 * Dagger factory that wraps the SimilaritySearchSDK from its provider in a new SearchManagerImpl
 * on every get() call. A value of another type fails the cast with ClassCastException.
 */
package com.sylatix.integration;

import com.sylatix.similarity_search.client.SimilaritySearchSDK;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchManagerProvider implements Factory {
    public final Provider contextProvider;

    @Override
    public final Object get() {
        SimilaritySearchSDK sdk = (SimilaritySearchSDK) this.contextProvider.get();
        return new SearchManagerImpl(sdk);
    }

    public SearchManagerProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }
}
