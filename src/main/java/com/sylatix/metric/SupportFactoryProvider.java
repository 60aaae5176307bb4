/*
 * Dagger factory that builds a SQLCipher SupportFactory on each get call, passing the MetricMarker
 * from passphraseProvider to SupportFactories.createSupportFactory.
 */
package com.sylatix.metric;

import net.sqlcipher.database.SupportFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SupportFactoryProvider implements Factory {
    @Override
    public final Object get() {
        SupportFactory factory = SupportFactories.createSupportFactory((MetricMarker) passphraseProvider.get());
        // A null factory is rejected with a NullPointerException, since this provider must not
        // return null.
        if (factory == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return factory;
    }

    public final SdkHolder factoryHolder;
    public final Provider passphraseProvider;

    public SupportFactoryProvider(SdkHolder factoryHolder, Provider passphraseProvider) {
        this.factoryHolder = factoryHolder;
        this.passphraseProvider = passphraseProvider;
    }

}
