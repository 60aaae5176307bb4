/*
 * Bundles one DataManager and one SearchDataManager behind the DebugSDK interface, and the getters
 * return them unchanged. clean() first sets the companion's stored client to null, then cleans the
 * data manager, then the search manager.
 */
package com.sylatix.debug_sdk.client;

import com.sylatix.debug_sdk.domain.manager.DataManager;
import com.sylatix.debug_sdk.domain.manager.SearchDataManager;

import o.zzfr;

public final class DebugSDKClient implements DebugSDK {

    public final DataManager dataManager;
    public final SearchDataManager searchDataManager;

    public DebugSDKClient(DataManager dataManager, SearchDataManager searchDataManager) {
        // A null argument is passed by its parameter name to zzfr; if that call returns, the null
        // is still stored in the field below.
        if (dataManager == null) {
            zzfr.RemoteActionCompatParcelizer("dataManager");
        }
        if (searchDataManager == null) {
            zzfr.RemoteActionCompatParcelizer("searchDataManager");
        }

        this.dataManager = dataManager;
        this.searchDataManager = searchDataManager;
    }

    @Override
    public void clean() {
        DebugSDK.Companion.setClient$debug_sdk_prodRelease(null);

        dataManager.clean();
        searchDataManager.clean();
    }

    @Override
    public DataManager getDataManager() {
        return dataManager;
    }

    @Override
    public SearchDataManager getSearchDataManager() {
        return searchDataManager;
    }
}
