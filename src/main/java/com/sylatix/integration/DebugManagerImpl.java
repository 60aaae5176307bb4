/*
 * Deletes scan and search debug data through the shared DebugSDK instance, when one exists, and
 * reports a single success flag.
 */
package com.sylatix.integration;

import com.sylatix.debug_sdk.client.DebugSDK;
import com.sylatix.integration.data.manager.debug.IntegrationDebugManager;

public final class DebugManagerImpl implements IntegrationDebugManager {
    @Override
    public final boolean deleteDebugData() {
        boolean deleteScanDebugData;
        DebugSDK instance = DebugSDK.Companion.getInstance();
        if (instance != null) {
            // Scan data is cleared first, but the returned flag comes only from the search
            // deletion; with no DebugSDK instance the result is false.
            instance.getDataManager().deleteScanDebugData();
            deleteScanDebugData = instance.getSearchDataManager().deleteSearchDebugData();
        } else {
            deleteScanDebugData = false;
        }
        return deleteScanDebugData;
    }
}
