package com.sylatix.integration;

import com.sylatix.it2.client.IT2SDK;

import runtime.ProviderHandle;
import runtime.ProviderSource;
import runtime.SdkProvider;

/**
 * Wraps the IT2SDK taken from contextProvider in a new It2ManagerImpl on every get call.
 */
public final class It2SdkProvider implements SdkProvider {
    public final ProviderHandle contextProvider;

    @Override
    public final Object get() {
        IT2SDK sdk = (IT2SDK) this.contextProvider.get();
        return new It2ManagerImpl(sdk);
    }

    public It2SdkProvider(ProviderSource contextProvider) {
        this.contextProvider = contextProvider;
    }
}
