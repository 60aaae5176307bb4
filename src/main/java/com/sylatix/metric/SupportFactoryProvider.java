package com.sylatix.metric;

import net.sqlcipher.database.SupportFactory;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.zzau;

/**
 * Every get reads the passphrase again and builds a new SQLCipher SupportFactory from it.
 */
public final class SupportFactoryProvider implements WakeLockTracker {
    @Override
    public final Object get() {
        SupportFactory factory = SupportFactories.createSupportFactory((MetricMarker) passphraseProvider.get());
        // A null factory is rejected, because this provider must never return null.
        if (factory == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return factory;
    }

    public final SdkHolder factoryHolder;
    public final zzau passphraseProvider;

    public SupportFactoryProvider(SdkHolder factoryHolder, AndroidUtilsLight passphraseProvider) {
        this.factoryHolder = factoryHolder;
        this.passphraseProvider = passphraseProvider;
    }

}
