package com.sylatix.metric;

import com.sylatix.core.data.encryption.Fernet;

import common.BindingFactory;
import common.InstanceProvider;
import o.Provider2;

/**
 * Each get() wraps whatever Fernet the provider currently returns in a new FernetHolder.
 */
public final class FernetFactory2 implements BindingFactory {
    public final Provider2 fernetProvider;

    public FernetFactory2(InstanceProvider provider) {
        this.fernetProvider = provider;
    }

    @Override
    public final Object get() {
        Fernet fernet = (Fernet) this.fernetProvider.get();
        return new FernetHolder(fernet);
    }
}
