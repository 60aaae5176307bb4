/*
 * Dagger factory that pulls MatchingDependencies from the injected provider on each get() and
 * wraps it in a new ResultGrouper.
 */
package com.sylatix.similarity_search;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchRepositoryProvider implements Factory {
    public final Provider apiProvider;

    public SearchRepositoryProvider(Provider apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public final Object get() {
        MatchingDependencies dependencies = (MatchingDependencies) this.apiProvider.get();
        return new ResultGrouper(dependencies);
    }
}
