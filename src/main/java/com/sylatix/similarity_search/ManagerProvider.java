package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.manager.rx_search.RxSimilaritySearchManager;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.ProviderHandle;

public final class ManagerProvider
        implements WakeLockTracker {
    public final ProviderHandle provider;

    public ManagerProvider(AndroidUtilsLight path) {
        this.provider = path;
    }

    @Override
    public Object get() {
        // Each call builds a new SimilaritySearchManagerImpl around whatever the provider returns,
        // cast to RxSimilaritySearchManager.
        return new SimilaritySearchManagerImpl((RxSimilaritySearchManager) this.provider.get());
    }
}
