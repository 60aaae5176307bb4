/*
 * Keeps the DebugApiService given at construction for a NetworkErrorMapper subclass; a null
 * service is rejected before the field is set.
 */
package com.sylatix.debug_sdk;

import o.NullChecks;

/**
 * Holds the debug API service.
 */
public final class DebugApiViewModel extends NetworkErrorMapper {
    public final DebugApiService debugApi;

    public DebugApiViewModel(DebugApiService debugApi) {
        if (debugApi == null) {
            NullChecks.throwParameterIsNull("debugApi");
        }
        this.debugApi = debugApi;
    }


}
