/*
 * Dagger factory that builds a new DebugSDKClient on each get(). It takes a DataManager and a
 * SearchDataManager from the two providers on every call and caches nothing itself.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.client.DebugSDKClient;
import com.sylatix.debug_sdk.domain.manager.DataManager;
import com.sylatix.debug_sdk.domain.manager.SearchDataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientProvider implements Factory {

    public final Provider dataManagerProvider;
    public final Provider searchManagerProvider;

    public ClientProvider(Provider dataManagerProvider, Provider searchManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.searchManagerProvider = searchManagerProvider;
    }

    @Override
    public Object get() {
        // The providers are untyped, so a provider that yields another type fails at these casts
        // with a ClassCastException.
        DataManager dataManager = (DataManager) dataManagerProvider.get();

        SearchDataManager searchDataManager = (SearchDataManager) searchManagerProvider.get();

        return new DebugSDKClient(dataManager, searchDataManager);
    }
}
