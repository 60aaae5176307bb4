package com.sylatix.similarity_search;

import javax.inject.Provider;

/**
 * Hands out a new NormalizedScoreRepository on every get(); it needs no other provider.
 */
public final class IndexSearchProvider implements Provider {
    public static final IndexSearchProvider instance = new IndexSearchProvider();

    @Override
    public final Object get() {
        return new NormalizedScoreRepository();
    }
}
