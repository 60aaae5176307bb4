package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.client.DebugSDKClient;
import com.sylatix.debug_sdk.domain.manager.DataManager;
import com.sylatix.debug_sdk.domain.manager.SearchDataManager;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.zzau;

/**
 * Each get() call builds a new DebugSDKClient from whatever both providers return at that moment.
 * Nothing is cached here.
 */
public final class ClientProvider implements WakeLockTracker {

    public final zzau dataManagerProvider;
    public final zzau searchManagerProvider;

    public ClientProvider(AndroidUtilsLight dataManagerProvider, AndroidUtilsLight searchManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.searchManagerProvider = searchManagerProvider;
    }

    @Override
    public Object get() {
        DataManager dataManager = (DataManager) dataManagerProvider.get();

        SearchDataManager searchDataManager = (SearchDataManager) searchManagerProvider.get();

        return new DebugSDKClient(dataManager, searchDataManager);
    }
}
