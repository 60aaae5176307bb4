package com.sylatix.similarity_search;

import o.AndroidUtilsLight;
import o.WakeLockTracker;

public final class SearchRepositoryProvider implements WakeLockTracker {
    public final AndroidUtilsLight apiProvider;

    public SearchRepositoryProvider(AndroidUtilsLight apiProvider) {
        this.apiProvider = apiProvider;
    }

    /**
     * Each call builds a new ResultGrouper from freshly supplied dependencies. Nothing is cached
     * here.
     */
    @Override
    public final Object get() {
        MatchingDependencies dependencies = (MatchingDependencies) this.apiProvider.get();
        return new ResultGrouper(dependencies);
    }
}
