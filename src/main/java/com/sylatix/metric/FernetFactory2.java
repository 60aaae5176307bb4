/*
 * Dagger factory that wraps the Fernet from its provider in a new FernetHolder on every get call.
 */
package com.sylatix.metric;

import com.sylatix.core.data.encryption.Fernet;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FernetFactory2 implements Factory {
    public final Provider fernetProvider;

    public FernetFactory2(Provider provider) {
        this.fernetProvider = provider;
    }

    @Override
    public final Object get() {
        Fernet fernet = (Fernet) this.fernetProvider.get();
        return new FernetHolder(fernet);
    }
}
