/*
 * Dagger factory for the SQLCipher SupportFactory: each get() takes a key from keyProvider and
 * hands it to DatabaseKeys.createSupportFactory, turning a null result into NullPointerException.
 */
package com.sylatix.interleave;

import net.sqlcipher.database.SupportFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SupportFactoryProvider implements Factory {
    public final Provider keyProvider;
    public final DatabaseKeys module;

    public SupportFactoryProvider(DatabaseKeys databaseKeys, Provider keyProvider) {
        this.module = databaseKeys;
        this.keyProvider = keyProvider;
    }

    @Override
    public final Object get() {
        // The cast throws ClassCastException if the provider yields anything other than a
        // KeyMarker.
        SupportFactory createSupportFactory = DatabaseKeys.createSupportFactory((KeyMarker) this.keyProvider.get());
        if (createSupportFactory != null) {
            return createSupportFactory;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
}
