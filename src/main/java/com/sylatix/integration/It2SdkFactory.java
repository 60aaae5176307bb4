/*
 * Dagger factory that creates a new IT2SDK on every get() call from a Context and an
 * IT2PersistenceProvider, each pulled from its own provider. Both values are checked for null
 * before IT2SDK.Companion.create runs.
 */
package com.sylatix.integration;

import android.content.Context;

import com.sylatix.it2.client.IT2SDK;
import com.sylatix.it2.external.IT2PersistenceProvider;

import runtime.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class It2SdkFactory implements Factory {
    public final IntegrationConfig config;
    public final Provider contextProvider;
    public final Provider persistenceProvider;

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        IT2PersistenceProvider it2PersistenceProvider = (IT2PersistenceProvider) this.persistenceProvider.get();
        // Both providers have already been called at this point, so a null Context is only
        // reported after the persistence provider has produced its value.
        if (context == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("context")), Preconditions.class.getName());
        }
        if (it2PersistenceProvider == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("it2PersistenceProvider")), Preconditions.class.getName());
        }
        IT2SDK sdk = IT2SDK.Companion.create(context, it2PersistenceProvider);
        // A null result from create is turned into a NullPointerException carrying Dagger's
        // message for non-nullable provides methods.
        if (sdk == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return sdk;
    }

    /**
     * The config is kept in a field but does not affect what get() builds.
     */
    public It2SdkFactory(IntegrationConfig config, Provider contextProvider, Provider persistenceProvider) {
        this.config = config;
        this.contextProvider = contextProvider;
        this.persistenceProvider = persistenceProvider;
    }
}
