/*
 * Dagger factory that wraps the IT2SDK from its provider in a new It2ManagerImpl on every get()
 * call. A provider value of another type fails the cast.
 */
package com.sylatix.integration;

import com.sylatix.it2.client.IT2SDK;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class It2SdkProvider implements Factory {
    public final Provider contextProvider;

    @Override
    public final Object get() {
        IT2SDK sdk = (IT2SDK) this.contextProvider.get();
        return new It2ManagerImpl(sdk);
    }

    public It2SdkProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }
}
