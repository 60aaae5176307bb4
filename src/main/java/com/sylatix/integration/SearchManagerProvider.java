package com.sylatix.integration;

import com.sylatix.similarity_search.client.SimilaritySearchSDK;

import runtime.ProviderHandle;
import runtime.ProviderSource;
import runtime.SdkProvider;

/**
 * Each get call wraps the SimilaritySearchSDK from contextProvider in a new SearchManagerImpl,
 * whose constructor rejects null.
 */
public final class SearchManagerProvider implements SdkProvider {
    public final ProviderHandle contextProvider;

    @Override
    public final Object get() {
        SimilaritySearchSDK sdk = (SimilaritySearchSDK) this.contextProvider.get();
        return new SearchManagerImpl(sdk);
    }

    public SearchManagerProvider(ProviderSource contextProvider) {
        this.contextProvider = contextProvider;
    }
}
